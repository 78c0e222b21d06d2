package com.fr.report.core.engine;

import java.util.List;

/**
 * Stand-in for the maker's rectangle of cells, by its corner columns and rows (inclusive).
 */
public class ColumnRowRect {

    private static final Merger MERGER = new Merger();

    public final int column;
    public final int row;
    public final int columnTo;
    public final int rowTo;

    public ColumnRowRect(int column, int row, int columnTo, int rowTo) {
        this.column = column;
        this.row = row;
        this.columnTo = columnTo;
        this.rowTo = rowTo;
    }

    public static Merger getMerger() {
        return MERGER;
    }

    /**
     * Merges rectangles into the smallest one holding them all.
     */
    public static class Merger {

        /** The smallest rectangle holding all of the list's rectangles, or null for none. */
        public ColumnRowRect merge(List rects) {
            ColumnRowRect merged = null;
            for (Object o : rects) {
                ColumnRowRect r = (ColumnRowRect) o;
                merged = merged == null ? r : new ColumnRowRect(Math.min(merged.column, r.column), Math.min(merged.row, r.row),
                        Math.max(merged.columnTo, r.columnTo), Math.max(merged.rowTo, r.rowTo));
            }
            return merged;
        }
    }
}
