package com.fr.parser;

/**
 * Stand-in for the maker's parsed reference to another sheet in a formula (Sheet2!A1:B2).
 */
public class SheetIntervalLiteral {

    private final String sheetName;

    private final Object sheetAtom;

    public SheetIntervalLiteral(String sheetName, Object sheetAtom) {
        this.sheetName = sheetName;
        this.sheetAtom = sheetAtom;
    }

    public String getSheetName() {
        return sheetName;
    }

    /**
     * What is referred to in that sheet, such as a cell range.
     */
    public Object getSheetAtom() {
        return sheetAtom;
    }
}
