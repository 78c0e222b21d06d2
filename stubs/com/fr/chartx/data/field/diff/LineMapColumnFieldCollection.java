package com.fr.chartx.data.field.diff;

import com.fr.chartx.data.annotations.KeyField;
import com.fr.chartx.data.field.ColumnField;

/**
 * Stand-in for the maker's fields of a line (flow) map: start and end, each an area name or
 * longitude and latitude, and the series/value pairs.
 */
public class LineMapColumnFieldCollection extends AreaNameColumnFieldCollection {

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

    public LineMapColumnFieldCollection() {
        super("LineAttr");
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
}
