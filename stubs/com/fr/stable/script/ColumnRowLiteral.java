package com.fr.stable.script;

import com.fr.stable.ColumnRow;

/**
 * Stand-in for the maker's parsed cell reference in a formula (A1, or A1 with a filter).
 */
public class ColumnRowLiteral {

    private final ColumnRow targetColumnRow;

    private final Object condition;

    public ColumnRowLiteral(ColumnRow targetColumnRow, Object condition) {
        this.targetColumnRow = targetColumnRow;
        this.condition = condition;
    }

    public ColumnRow getTargetColumnRow() {
        return targetColumnRow;
    }

    /**
     * The filter written after the reference (A1[B1:2]), or null when there is none.
     */
    public Object getCondition() {
        return condition;
    }
}
