package com.fr.io.exporter;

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
}
