package com.fr.io.exporter;

import java.util.List;

/**
 * Stand-in for the maker's Excel exporter (PageToSheetExcelExporter). Writing Excel is the report engine's work, which
 * this build does not carry.
 */
public class PageToSheetExcelExporter extends AbstractAppExporter<Boolean> {

    private final List paperSettingList;

    public PageToSheetExcelExporter(List paperSettingList) {
        this.paperSettingList = paperSettingList;
    }
}
