package com.fr.stable;

/**
 * Stand-in for the maker's base of formulas: a formula that holds its content and result.
 */
public abstract class AbstractFormulaProvider implements FormulaProvider {

    /** The cells the formula's content refers to (the first cell of each range). */
    @Override
    public ColumnRow[] getRelatedColumnRows() {
        com.fr.stable.script.ColumnRowRange[] ranges = com.fr.script.Calculator.relatedColumnRowRangeArray(getContent());
        ColumnRow[] columnRows = new ColumnRow[ranges.length];
        for (int i = 0; i < ranges.length; i++) {
            columnRows[i] = ranges[i].getFrom().getTargetColumnRow();
        }
        return columnRows;
    }
}
