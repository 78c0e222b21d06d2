package com.fr.main.impl;

import com.fr.base.Parameter;
import com.fr.base.TableData;
import com.fr.io.attr.ReportExportAttr;
import com.fr.main.TemplateWorkBook;
import com.fr.main.parameter.ReportParameterAttr;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.report.fit.ReportFitAttr;
import com.fr.report.mobile.ReportMobileAttr;
import com.fr.report.report.ECReport;
import com.fr.report.report.Report;
import com.fr.report.report.TemplateReport;
import com.fr.report.stable.fun.Actor;
import com.fr.report.worksheet.WorkSheet;
import com.fr.stable.fun.IOFileAttrMark;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import com.fr.web.attr.ReportWebAttr;

import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the maker's workbook made by a reportlet class: the class's book under the class
 * path; everything else is the book's.
 */
public class WebClassTemplateWorkBook implements TemplateWorkBook, Cloneable {

    private final String classPath;
    private TemplateWorkBook book;

    public WebClassTemplateWorkBook(String classPath, TemplateWorkBook book) {
        this.classPath = classPath;
        this.book = book;
    }

    public ResultWorkBook execute(Map<String, Object> parameterMap, Actor actor) {
        return book.execute(parameterMap, actor);
    }

    public ResultWorkBook execute(Map<String, Object> parameterMap, Actor actor, int pageNumber) {
        return book.execute(parameterMap, actor, pageNumber);
    }

    public int getReportCount() {
        return book.getReportCount();
    }

    public Report getReport(int index) {
        return book.getReport(index);
    }

    public TemplateReport getTemplateReport(int index) {
        return book.getTemplateReport(index);
    }

    public String getReportName(int index) {
        return book.getReportName(index);
    }

    public void setReportName(int index, String name) {
        book.setReportName(index, name);
    }

    public int getReportIndex(TemplateReport sheet) {
        return book.getReportIndex(sheet);
    }

    public void addReport(TemplateReport report) {
        book.addReport(report);
    }

    public void addReport(String name, TemplateReport report) {
        book.addReport(name, report);
    }

    public void setReport(int index, TemplateReport report) {
        book.setReport(index, report);
    }

    public void setReport(int index, String name, TemplateReport report) {
        book.setReport(index, name, report);
    }

    public void removeReport(String name) {
        book.removeReport(name);
    }

    public void removeReport(int index) {
        book.removeReport(index);
    }

    public void removeReports() {
        book.removeReports();
    }

    public boolean isElementCaseBook() {
        return book.isElementCaseBook();
    }

    public boolean isElementCaseBook(int index) {
        return book.isElementCaseBook(index);
    }

    public ECReport getElementCaseReport(int index) {
        return book.getElementCaseReport(index);
    }

    public WorkSheet getTemplateElementCaseReport(int index) {
        return book.getTemplateElementCaseReport(index);
    }

    public Parameter[] getParameters() {
        return book.getParameters();
    }

    public void apply4Parameters(Map parameters) {
        book.apply4Parameters(parameters);
    }

    public ReportParameterAttr getReportParameterAttr() {
        return book.getReportParameterAttr();
    }

    public void setReportParameterAttr(ReportParameterAttr reportParameterAttr) {
        book.setReportParameterAttr(reportParameterAttr);
    }

    public ReportFitAttr getReportFitAttr() {
        return book.getReportFitAttr();
    }

    public void setReportFitAttr(ReportFitAttr reportFitAttr) {
        book.setReportFitAttr(reportFitAttr);
    }

    public ReportExportAttr getReportExportAttr() {
        return book.getReportExportAttr();
    }

    public void setReportExportAttr(ReportExportAttr reportExportAttr) {
        book.setReportExportAttr(reportExportAttr);
    }

    public ReportWebAttr getReportWebAttr() {
        return book.getReportWebAttr();
    }

    public void setReportWebAttr(ReportWebAttr reportWebAttr) {
        book.setReportWebAttr(reportWebAttr);
    }

    public ReportMobileAttr getReportMobileAttr() {
        return book.getReportMobileAttr();
    }

    public void addAttrMark(IOFileAttrMark attrMark) {
        book.addAttrMark(attrMark);
    }

    public <T extends IOFileAttrMark> T getAttrMark(String mark) {
        return book.getAttrMark(mark);
    }

    public Iterator getAllMarkName() {
        return book.getAllMarkName();
    }

    public TableData getTableData(String name) {
        return book.getTableData(name);
    }

    public Iterator getTableDataNameIterator() {
        return book.getTableDataNameIterator();
    }

    public void putTableData(String name, TableData tableData) {
        book.putTableData(name, tableData);
    }

    public void removeTableData(String name) {
        book.removeTableData(name);
    }

    public boolean renameTableData(String name, String expectedName) {
        return book.renameTableData(name, expectedName);
    }

    public void clearAllTableData() {
        book.clearAllTableData();
    }

    public void readXML(XMLableReader reader) {
        book.readXML(reader);
    }

    public void writeXML(XMLPrintWriter writer) {
        book.writeXML(writer);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        WebClassTemplateWorkBook cloned = (WebClassTemplateWorkBook) super.clone();
        cloned.book = (TemplateWorkBook) book.clone();
        return cloned;
    }
}
