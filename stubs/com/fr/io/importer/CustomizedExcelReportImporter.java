package com.fr.io.importer;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's Excel importer whose sheets have their own title lines.
 */
public class CustomizedExcelReportImporter extends ExcelReportImporter {

    private Map<String, String> excelTitleConfig = new HashMap<String, String>();

    /** The title line of each sheet, by sheet name. */
    public void setExcelTitleConfig(Map<String, String> excelTitleConfig) {
        this.excelTitleConfig = excelTitleConfig;
    }
}
