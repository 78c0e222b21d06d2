package com.fr.report.cell.cellattr;

/**
 * Stand-in for the maker's currency line attribute of a cell: digits before and after the point.
 */
public class CurrencyLineAttr {

    public int intPart = 9;

    public int deciPart = 3;
}
