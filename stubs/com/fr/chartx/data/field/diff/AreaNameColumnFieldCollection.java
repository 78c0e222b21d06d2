package com.fr.chartx.data.field.diff;

import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's fields of a map layer placed by area name or by longitude and latitude,
 * with the series/value pairs; the choice is kept in an attribute tag of the layer's own name.
 */
public abstract class AreaNameColumnFieldCollection extends ColumnFieldCollectionWithSeriesValue {

    private final String attrTag;
    private boolean useAreaName = true;

    protected AreaNameColumnFieldCollection(String attrTag) {
        this.attrTag = attrTag;
    }

    public boolean isUseAreaName() {
        return useAreaName;
    }

    public void setUseAreaName(boolean useAreaName) {
        this.useAreaName = useAreaName;
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && attrTag.equals(reader.getTagName())) {
            useAreaName = reader.getAttrAsBoolean("useAreaName", true);
            return;
        }
        super.readXML(reader);
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(attrTag).attr("useAreaName", useAreaName).end();
        super.writeXML(writer);
    }
}
