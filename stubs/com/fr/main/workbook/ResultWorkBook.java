package com.fr.main.workbook;

import com.fr.base.TableData;
import com.fr.data.TableDataSource;
import com.fr.io.attr.ReportExportAttr;
import com.fr.main.FineBook;
import com.fr.page.PageSetProvider;
import com.fr.page.PaperSettingProvider;
import com.fr.report.mobile.ReportMobileAttr;
import com.fr.report.report.ResultReport;
import com.fr.stable.fun.IOFileAttrMark;
import com.fr.web.attr.ReportWebAttr;
import java.util.List;

/**
 * Stand-in for the maker's executed workbook: the result of running a template.
 */
public interface ResultWorkBook extends FineBook, TableDataSource {
    /** The executed report (sheet) of the index. */
    ResultReport getResultReport(int index);

    void addReport(String name, ResultReport report);

    void setReportName(int index, String name);

    void putTableData(String name, TableData tableData);

    void setReportWebAttr(ReportWebAttr reportWebAttr);

    void setReportExportAttr(ReportExportAttr reportExportAttr);

    /**
     * Sets the version of the template file the book was calculated from.
     */
    void setXMLVersion(String xmlVersion);

    void setReportMobileAttr(ReportMobileAttr reportMobileAttr);

    void addAttrMark(IOFileAttrMark attrMark);

    Object clone() throws CloneNotSupportedException;

    /**
     * The pages of the book laid out on the given papers (one per report).
     */
    PageSetProvider generateReportPageSet(List<PaperSettingProvider> paperSettings);

    /** The export settings of the book, or null. */
    ReportExportAttr getReportExportAttr();
}
