package com.fr.io.exporter;

import java.util.List;

/**
 * Stand-in for the maker's Excel exporter of large-data reports, by pages or not. Writing Excel is
 * the report engine's work, which this build does not carry.
 */
public class LargeDataPageExcelExporter extends AbstractAppExporter<Boolean> {

    private final List paperSettingList;
    private final boolean page;

    public LargeDataPageExcelExporter(List paperSettingList, boolean page) {
        this.paperSettingList = paperSettingList;
        this.page = page;
    }
}
