package com.fr.main;

import com.fr.report.report.Report;
import com.fr.stable.fun.IOFileAttrMark;

/**
 * Stand-in for the maker's workbook of reports, template or result.
 */
public interface FineBook {

    int getReportCount();

    /** The report (sheet) of the index. */
    Report getReport(int index);

    /** The book's attribute of that mark, or null. */
    <T extends IOFileAttrMark> T getAttrMark(String mark);

    String getReportName(int index);
}
