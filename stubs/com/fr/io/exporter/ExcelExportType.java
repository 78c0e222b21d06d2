package com.fr.io.exporter;

/**
 * Stand-in for the maker's choice of Excel export: its type ("simple", "sheet", "page",
 * "ldpage", ...) and whether it goes by pages.
 */
public class ExcelExportType {

    private final String exportType;
    private final boolean page;

    public ExcelExportType(String exportType, boolean page) {
        this.exportType = exportType;
        this.page = page;
    }

    public String getExportType() {
        return exportType;
    }

    public boolean isPage() {
        return page;
    }
}
