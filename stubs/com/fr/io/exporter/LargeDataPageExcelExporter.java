package com.fr.io.exporter;

import com.fr.main.workbook.ResultWorkBook;

import java.io.OutputStream;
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

    @Override
    public void export(OutputStream out, ResultWorkBook book) throws Exception {
        throw new UnsupportedOperationException("Excel export needs the report engine.");
    }
}
