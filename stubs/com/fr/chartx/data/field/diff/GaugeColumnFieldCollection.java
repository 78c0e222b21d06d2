package com.fr.chartx.data.field.diff;

import com.fr.chartx.data.annotations.KeyField;
import com.fr.chartx.data.field.AbstractColumnFieldCollection;
import com.fr.chartx.data.field.ColumnField;

/**
 * Stand-in for the maker's fields of a gauge chart: category and value.
 */
public class GaugeColumnFieldCollection extends AbstractColumnFieldCollection {

    @KeyField
    private ColumnField category = new ColumnField();
    private ColumnField value = new ColumnField();

    public ColumnField getCategory() {
        return category;
    }

    public ColumnField getValue() {
        return value;
    }
}
