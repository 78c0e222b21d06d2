package com.fr.web.core;

import com.fr.base.chart.BaseChartCollection;
import com.fr.base.chart.BaseChartPainter;
import com.fr.base.chart.result.WebChartIDInfo;
import com.fr.base.print.PrintSessionConfig;
import com.fr.cache.list.IntList;
import com.fr.data.TableDataSource;
import com.fr.main.TemplateWorkBook;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.page.PageSetProvider;
import com.fr.page.ReportPageProvider;
import com.fr.report.report.ResultReport;
import com.fr.report.stable.fun.Actor;
import com.fr.script.Calculator;
import com.fr.stable.fun.IOFileAttrMark;

import java.util.Map;

/**
 * Stand-in for the maker's session of a report template being viewed: the template, its executed
 * result and the actor it is shown by. Executing and paging are the report engine's work, which
 * this build does not carry.
 */
public class ReportSessionIDInfor extends TemplateSessionIDInfo implements ReportSession {

    private TemplateWorkBook report;
    private ResultWorkBook resultBook;
    private final Actor actor;

    public ReportSessionIDInfor(Map<String, Object> parameterMap, TemplateWorkBook report, String relativePath, Actor actor) {
        this(parameterMap, relativePath, actor);
        this.report = report;
    }

    public ReportSessionIDInfor(Map<String, Object> parameterMap, String relativePath, Actor actor) {
        this.bookPath = relativePath;
        this.actor = actor;
        if (parameterMap != null) {
            putAllPara(parameterMap);
        }
    }

    /** Sets the executed result the session shows; returns this session. */
    public ReportSessionIDInfor buildResultWorkBook(ResultWorkBook resultBook) {
        this.resultBook = resultBook;
        return this;
    }

    public Actor getActor() {
        return actor;
    }

    @Override
    public Object getOriginalObject() {
        return report;
    }

    @Override
    public Object getResultObject() {
        return resultBook;
    }

    /** The template of the session. */
    public TemplateWorkBook getContextBook() {
        return report;
    }

    /** The executed workbook shown to the client; null until one is set. */
    public ResultWorkBook getWorkBook2Show() {
        return resultBook;
    }

    /** The executed report (sheet) of the index; null when there is none. */
    public ResultReport getReport2Show(int reportIndex) {
        if (resultBook == null || reportIndex < 0 || reportIndex >= resultBook.getReportCount()) {
            return null;
        }
        return resultBook.getResultReport(reportIndex);
    }

    /** Cut pages are made by the report engine. */
    public ReportPageProvider getReportPage(int pageIndex) {
        throw new UnsupportedOperationException("Paging needs the report engine.");
    }

    /** Print pages are made by the report engine. */
    public PageSetProvider getPrintPreviewPageSet4Traversing() {
        throw new UnsupportedOperationException("Paging needs the report engine.");
    }

    public ReportPageProvider getPrintPreviewReportPage(int pageIndex) {
        throw new UnsupportedOperationException("Paging needs the report engine.");
    }

    public ReportPageProvider getPrintPreviewReportPage(int pageIndex, String id) {
        return getPrintPreviewReportPage(pageIndex);
    }

    public int getPrintPageCount() {
        throw new UnsupportedOperationException("Paging needs the report engine.");
    }

    /** The number of print pages before each sheet. */
    public IntList getPrintPageSetChainPageInfo() {
        throw new UnsupportedOperationException("Paging needs the report engine.");
    }

    public boolean isAppletPrintOver() {
        return appletPrintOver;
    }

    public void setAppletPrintOver(boolean appletPrintOver) {
        this.appletPrintOver = appletPrintOver;
    }

    /** Gives the calculator of a database commit this session's data sources. */
    public void setUpAttribute4dbCommit(Calculator calculator) {
        calculator.setAttribute(TableDataSource.KEY, getTableDataSource());
    }

    private volatile boolean appletPrintOver;

    /** The template's data sets. */
    @Override
    public TableDataSource getTableDataSource() {
        return report instanceof TableDataSource ? (TableDataSource) report : null;
    }

    /** Template attributes are read by the report engine: none here. */
    @Override
    public IOFileAttrMark getIOFileAttrMark(String name) {
        return null;
    }

    /** Charts are drawn by the chart engine: none here. */
    @Override
    public BaseChartCollection getChartCollection(WebChartIDInfo chartIDInfo) {
        return null;
    }

    @Override
    public BaseChartPainter getChartPainter(WebChartIDInfo chartIDInfo) {
        return null;
    }

    /** The template of this session. */
    public TemplateWorkBook getWorkBookDefine() {
        return report;
    }

    /** Pages are cut by the report engine. */
    public int getPageCount() {
        throw new UnsupportedOperationException("Paging needs the report engine.");
    }

    private final PrintSessionConfig printConfig = new PrintSessionConfig();

    /** The address of the client the session serves, or null when it is not known. */
    public String getRemoteAddress() {
        return getWebContext() == null ? null : getWebContext().getAddress();
    }

    /** The names of the printers this server can print to. */
    public String[] getServerPrinterNames() {
        javax.print.PrintService[] services = javax.print.PrintServiceLookup.lookupPrintServices(null, null);
        String[] names = new String[services.length];
        for (int i = 0; i < services.length; i++) {
            names[i] = services[i].getName();
        }
        return names;
    }

    /** The print choices of this session. */
    public PrintSessionConfig getPrintConfig() {
        return printConfig;
    }

    /** The executed workbook already shown; null while there is none. */
    public ResultWorkBook getExistWorkBook2Show() {
        return getWorkBook2Show();
    }

    /** The name of the sheet of the index, from the template. */
    public String getReportName(int index) {
        TemplateWorkBook book = getContextBook();
        return book == null ? null : book.getReportName(index);
    }

    /** The number of sheets of the session's template (0 without one). */
    public int getReportCount() {
        TemplateWorkBook book = getContextBook();
        return book == null ? 0 : book.getReportCount();
    }
}
