package com.fr.write.web.excel;

/**
 * Stand-in for the maker's import settings of one Excel sheet: its title line, data line and left-out columns.
 */
public class CustomizeSheetConfig {

    private final String sheetName;
    private final String titleLine;
    private final String dataLine;
    private final int[] excludeCols;

    public CustomizeSheetConfig(String sheetName, String titleLine, String dataLine, int[] excludeCols) {
        this.sheetName = sheetName;
        this.titleLine = titleLine;
        this.dataLine = dataLine;
        this.excludeCols = excludeCols;
    }

    public String getSheetName() {
        return sheetName;
    }
}
