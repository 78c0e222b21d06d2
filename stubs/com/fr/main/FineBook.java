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

    /** How the book's pages fit the browser; null when the book sets nothing. */
    default com.fr.report.fit.ReportFitAttr getReportFitAttr() {
        return null;
    }

    /** The sheet of the index when it is made of cells; null otherwise. */
    default com.fr.report.report.ECReport getElementCaseReport(int index) {
        Report report = getReport(index);
        return report instanceof com.fr.report.report.ECReport ? (com.fr.report.report.ECReport) report : null;
    }
}
