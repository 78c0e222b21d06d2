package com.fr.write;

import com.fr.stable.ColumnRow;

/**
 * Stand-in for the maker's view of a data-entry sheet cut into pages.
 */
public interface WebWriteByPageReportCaseProvider {

    int getTotalPage();

    /** The page the cell is on. */
    int getCellPage(ColumnRow columnRow);
}
