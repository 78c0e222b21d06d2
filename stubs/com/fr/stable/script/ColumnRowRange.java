package com.fr.stable.script;

/**
 * Stand-in for the maker's parsed cell range in a formula (A1:B3); a single cell has no end.
 */
public class ColumnRowRange {

    private final ColumnRowLiteral from;

    private final ColumnRowLiteral to;

    public ColumnRowRange(ColumnRowLiteral from, ColumnRowLiteral to) {
        this.from = from;
        this.to = to;
    }

    public ColumnRowLiteral getFrom() {
        return from;
    }

    public ColumnRowLiteral getTo() {
        return to;
    }
}
