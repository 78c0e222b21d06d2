package com.fr.chartx.data.field.diff;

import com.fr.chartx.data.annotations.KeyField;
import com.fr.chartx.data.field.ColumnField;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's fields of a line (flow) map: start and end, each an area name or
 * longitude and latitude, and the series/value pairs.
 */
public class LineMapColumnFieldCollection extends ColumnFieldCollectionWithSeriesValue {

    private boolean useAreaName = true;
    @KeyField
    private ColumnField fromAreaName = new ColumnField();
    @KeyField
    private ColumnField fromLng = new ColumnField();
    @KeyField
    private ColumnField fromLat = new ColumnField();
    @KeyField
    private ColumnField toAreaName = new ColumnField();
    @KeyField
    private ColumnField toLng = new ColumnField();
    @KeyField
    private ColumnField toLat = new ColumnField();

    public boolean isUseAreaName() {
        return useAreaName;
    }

    public void setUseAreaName(boolean useAreaName) {
        this.useAreaName = useAreaName;
    }

    public ColumnField getFromAreaName() {
        return fromAreaName;
    }

    public void setFromAreaName(ColumnField fromAreaName) {
        this.fromAreaName = fromAreaName;
    }

    public ColumnField getFromLng() {
        return fromLng;
    }

    public void setFromLng(ColumnField fromLng) {
        this.fromLng = fromLng;
    }

    public ColumnField getFromLat() {
        return fromLat;
    }

    public void setFromLat(ColumnField fromLat) {
        this.fromLat = fromLat;
    }

    public ColumnField getToAreaName() {
        return toAreaName;
    }

    public void setToAreaName(ColumnField toAreaName) {
        this.toAreaName = toAreaName;
    }

    public ColumnField getToLng() {
        return toLng;
    }

    public void setToLng(ColumnField toLng) {
        this.toLng = toLng;
    }

    public ColumnField getToLat() {
        return toLat;
    }

    public void setToLat(ColumnField toLat) {
        this.toLat = toLat;
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "LineAttr".equals(reader.getTagName())) {
            useAreaName = reader.getAttrAsBoolean("useAreaName", true);
            return;
        }
        super.readXML(reader);
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("LineAttr").attr("useAreaName", useAreaName).end();
        super.writeXML(writer);
    }
}
