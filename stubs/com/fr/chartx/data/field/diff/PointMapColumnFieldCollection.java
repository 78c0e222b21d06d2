package com.fr.chartx.data.field.diff;

import com.fr.chartx.data.annotations.KeyField;
import com.fr.chartx.data.field.ColumnField;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's fields of a point map: area name or longitude and latitude, and the series/value pairs.
 */
public class PointMapColumnFieldCollection extends ColumnFieldCollectionWithSeriesValue {

    private boolean useAreaName = true;
    @KeyField
    private ColumnField areaName = new ColumnField();
    @KeyField
    private ColumnField lng = new ColumnField();
    @KeyField
    private ColumnField lat = new ColumnField();

    public boolean isUseAreaName() {
        return useAreaName;
    }

    public void setUseAreaName(boolean useAreaName) {
        this.useAreaName = useAreaName;
    }

    public ColumnField getAreaName() {
        return areaName;
    }

    public void setAreaName(ColumnField areaName) {
        this.areaName = areaName;
    }

    public ColumnField getLng() {
        return lng;
    }

    public void setLng(ColumnField lng) {
        this.lng = lng;
    }

    public ColumnField getLat() {
        return lat;
    }

    public void setLat(ColumnField lat) {
        this.lat = lat;
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "PointAttr".equals(reader.getTagName())) {
            useAreaName = reader.getAttrAsBoolean("useAreaName", true);
            return;
        }
        super.readXML(reader);
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("PointAttr").attr("useAreaName", useAreaName).end();
        super.writeXML(writer);
    }
}
