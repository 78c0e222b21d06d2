package com.fr.report.core.engine;

import com.fr.stable.ColumnRow;

/**
 * Stand-in for the maker's append of rows: the area is repeated count times after itself.
 */
public class RowAppendCalculator extends AppendCalculator {

    public RowAppendCalculator(boolean direction, int count, WorkSheetExecutor executor) {
        super(direction, count, executor);
    }

    @Override
    public int getAppendCount(ColumnRowRect after, ColumnRowRect before) {
        return after == null ? 0 : count * (after.rowTo - after.row + 1);
    }

    @Override
    public ColumnRow[] getAppendPositions(ColumnRowRect cellAfter, ColumnRowRect cellBefore,
                                          ColumnRowRect after, ColumnRowRect before) {
        int size = (after.rowTo - after.row + 1);
        int base = after.rowTo + 1 + (cellAfter.row - after.row);
        ColumnRow[] positions = new ColumnRow[count];
        for (int i = 0; i < count; i++) {
            positions[i] = ColumnRow.valueOf(cellAfter.column, base + i * size);
        }
        return positions;
    }
}
