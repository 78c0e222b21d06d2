package com.fr.chartx.data.field.diff;

import com.fr.chartx.data.annotations.KeyField;
import com.fr.chartx.data.field.ColumnField;

/**
 * Stand-in for the maker's fields of an area map: the area name and the series/value pairs.
 */
public class AreaMapColumnFieldCollection extends ColumnFieldCollectionWithSeriesValue {

    @KeyField
    private ColumnField areaName = new ColumnField();

    public ColumnField getAreaName() {
        return areaName;
    }

    public void setAreaName(ColumnField areaName) {
        this.areaName = areaName;
    }
}
