package com.fr.chartx.data.field.diff;

import com.fr.chartx.data.annotations.KeyField;
import com.fr.chartx.data.field.ColumnField;

/**
 * Stand-in for the maker's fields of a point map: area name or longitude and latitude, and the series/value pairs.
 */
public class PointMapColumnFieldCollection extends AreaNameColumnFieldCollection {

    @KeyField
    private ColumnField areaName = new ColumnField();
    @KeyField
    private ColumnField lng = new ColumnField();
    @KeyField
    private ColumnField lat = new ColumnField();

    public PointMapColumnFieldCollection() {
        super("PointAttr");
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
}
