package com.fr.report.core.engine;

import com.fr.stable.ColumnRow;

/**
 * Stand-in for the maker's append of columns: the area is repeated count times after itself.
 */
public class ColumnAppendCalculator extends AppendCalculator {

    public ColumnAppendCalculator(boolean direction, int count, WorkSheetExecutor executor) {
        super(direction, count, executor);
    }

    @Override
    public int getAppendCount(ColumnRowRect after, ColumnRowRect before) {
        return after == null ? 0 : count * (after.columnTo - after.column + 1);
    }

    @Override
    public ColumnRow[] getAppendPositions(ColumnRowRect cellAfter, ColumnRowRect cellBefore,
                                          ColumnRowRect after, ColumnRowRect before) {
        int size = (after.columnTo - after.column + 1);
        int base = after.columnTo + 1 + (cellAfter.column - after.column);
        ColumnRow[] positions = new ColumnRow[count];
        for (int i = 0; i < count; i++) {
            positions[i] = ColumnRow.valueOf(base + i * size, cellAfter.row);
        }
        return positions;
    }
}
