package com.fr.report.core.engine;

import com.fr.stable.ColumnRow;

/**
 * Stand-in for the maker's calculation of where appended rows or columns go.
 */
public abstract class AppendCalculator {

    protected final boolean direction;
    protected final int count;
    protected final WorkSheetExecutor executor;

    protected AppendCalculator(boolean direction, int count, WorkSheetExecutor executor) {
        this.direction = direction;
        this.count = count;
        this.executor = executor;
    }

    /** How many rows (or columns) the append adds, given the areas after and before. */
    public abstract int getAppendCount(ColumnRowRect after, ColumnRowRect before);

    /** The new cells' positions for one base cell. */
    public abstract ColumnRow[] getAppendPositions(ColumnRowRect cellAfter, ColumnRowRect cellBefore,
                                                   ColumnRowRect after, ColumnRowRect before);
}
