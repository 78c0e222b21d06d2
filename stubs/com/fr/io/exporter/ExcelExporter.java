package com.fr.io.exporter;

import com.fr.main.workbook.ResultWorkBook;

import java.io.OutputStream;
import java.util.List;

/**
 * Stand-in for the maker's Excel exporter (ExcelExporter). Writing Excel is the report engine's work, which
 * this build does not carry.
 */
public class ExcelExporter extends AbstractAppExporter<Boolean> {

    private final List paperSettingList;

    public ExcelExporter(List paperSettingList) {
        this.paperSettingList = paperSettingList;
    }

    @Override
    public void export(OutputStream out, ResultWorkBook book) throws Exception {
        throw new UnsupportedOperationException("Excel export needs the report engine.");
    }
}
