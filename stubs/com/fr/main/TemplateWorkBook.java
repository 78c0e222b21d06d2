package com.fr.main;

import com.fr.data.TableDataSource;
import com.fr.io.attr.ReportExportAttr;
import com.fr.main.parameter.ReportParameterAttr;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.report.mobile.ReportMobileAttr;
import com.fr.report.report.TemplateReport;
import com.fr.report.stable.fun.Actor;
import com.fr.stable.fun.IOFileAttrMark;
import com.fr.web.attr.ReportWebAttr;

import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the maker's report template (workbook) that the engine executes.
 */
public interface TemplateWorkBook extends FineBook, TableDataSource, com.fr.stable.xml.XMLable {

    /** Runs the template with the parameters, for the actor's way of showing it. */
    ResultWorkBook execute(Map<String, Object> parameterMap, Actor actor);

    /** The template report (sheet) of the index. */
    TemplateReport getTemplateReport(int index);

    /** The template's own web settings, or null when it has none. */
    ReportWebAttr getReportWebAttr();

    /** True when every sheet is a plain grid of cells. */
    boolean isElementCaseBook();

    /** The template's parameter panel settings, or null when it has none. */
    ReportParameterAttr getReportParameterAttr();

    /** The name of the report (sheet) of the index. */
    String getReportName(int index);

    ReportExportAttr getReportExportAttr();

    /** The template's mobile settings; none unless the book keeps them. */
    default ReportMobileAttr getReportMobileAttr() {
        return null;
    }

    void addAttrMark(IOFileAttrMark attrMark);

    /**
     * The mark attribute of that name, or null.
     */
    <T extends IOFileAttrMark> T getAttrMark(String mark);

    /**
     * The names of the mark attributes the book holds.
     */
    default Iterator getAllMarkName() {
        return java.util.Collections.emptyIterator();
    }

    /** Runs the template for one page (the whole book where paging is not the engine's). */
    ResultWorkBook execute(Map<String, Object> parameterMap, Actor actor, int pageNumber);

    void addReport(TemplateReport report);

    void addReport(String name, TemplateReport report);

    void setReport(int index, TemplateReport report);

    void setReport(int index, String name, TemplateReport report);

    void removeReport(String name);

    void removeReport(int index);

    void removeReports();

    void setReportName(int index, String name);

    int getReportIndex(TemplateReport sheet);

    /** The parameters the template declares. */
    com.fr.base.Parameter[] getParameters();

    /** Applies the parameter values to the template before it is run. */
    void apply4Parameters(Map parameters);

    void setReportParameterAttr(ReportParameterAttr reportParameterAttr);

    com.fr.report.fit.ReportFitAttr getReportFitAttr();

    void setReportFitAttr(com.fr.report.fit.ReportFitAttr reportFitAttr);

    com.fr.report.report.ECReport getElementCaseReport(int index);

    com.fr.report.worksheet.WorkSheet getTemplateElementCaseReport(int index);

    boolean isElementCaseBook(int index);

    void setReportExportAttr(ReportExportAttr reportExportAttr);

    void setReportWebAttr(ReportWebAttr reportWebAttr);

    void clearAllTableData();

    void putTableData(String name, com.fr.base.TableData tableData);

    void removeTableData(String name);

    boolean renameTableData(String name, String expectedName);

    Object clone() throws CloneNotSupportedException;
}
