package com.fr.io.exporter;

import java.util.List;

/**
 * Stand-in for the maker's Excel exporter (PageExcelExporter). Writing Excel is the report engine's work, which
 * this build does not carry.
 */
public class PageExcelExporter extends AbstractAppExporter<Boolean> {

    private final List paperSettingList;

    public PageExcelExporter(List paperSettingList) {
        this.paperSettingList = paperSettingList;
    }
}
