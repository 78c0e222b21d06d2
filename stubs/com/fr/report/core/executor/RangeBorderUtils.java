package com.fr.report.core.executor;

import com.fr.stable.ColumnRow;
import com.fr.stable.script.ColumnRowLiteral;
import com.fr.stable.script.ColumnRowRange;

/**
 * Stand-in for the maker's helper that turns a cell range into its bounds.
 */
public class RangeBorderUtils {

    private RangeBorderUtils() {
    }

    /**
     * {column, row, width, height} of the range; {Integer.MAX_VALUE, ...} when it has no usable
     * bounds. A range with one end is that one cell.
     */
    public static int[] getBorders(ColumnRowRange range) {
        ColumnRow from = target(range.getFrom());
        ColumnRow to = target(range.getTo());
        if (from == null) {
            from = to;
        }
        if (to == null) {
            to = from;
        }
        if (from == null || from.getColumn() < 0 || from.getRow() < 0 || to.getColumn() < 0 || to.getRow() < 0) {
            return new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0};
        }
        int column = Math.min(from.getColumn(), to.getColumn());
        int row = Math.min(from.getRow(), to.getRow());
        int width = Math.abs(to.getColumn() - from.getColumn()) + 1;
        int height = Math.abs(to.getRow() - from.getRow()) + 1;
        return new int[]{column, row, width, height};
    }

    private static ColumnRow target(ColumnRowLiteral literal) {
        return literal == null ? null : literal.getTargetColumnRow();
    }
}
