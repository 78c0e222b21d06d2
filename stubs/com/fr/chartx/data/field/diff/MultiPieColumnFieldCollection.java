package com.fr.chartx.data.field.diff;

import com.fr.chartx.data.annotations.KeyField;
import com.fr.chartx.data.field.ColumnField;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's fields of a multi-level pie: the level fields, the value and the target name.
 */
public class MultiPieColumnFieldCollection extends TargetNameColumnFieldCollection {

    @KeyField
    private List<ColumnField> levels = new ArrayList<ColumnField>();
    private ColumnField value = new ColumnField();

    public MultiPieColumnFieldCollection() {
        super("MultiPieAttr");
    }

    public void setLevels(List<ColumnField> levels) {
        this.levels = levels;
    }

    public ColumnField getValue() {
        return value;
    }
}
