package com.fr.main.impl;

import com.fr.base.Parameter;
import com.fr.base.TableData;
import com.fr.io.attr.ReportExportAttr;
import com.fr.main.TemplateWorkBook;
import com.fr.main.parameter.ReportParameterAttr;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.report.fit.ReportFitAttr;
import com.fr.report.report.ECReport;
import com.fr.report.report.Report;
import com.fr.report.report.TemplateReport;
import com.fr.report.stable.fun.Actor;
import com.fr.report.worksheet.WorkSheet;
import com.fr.stable.fun.IOFileAttrMark;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import com.fr.web.attr.ReportWebAttr;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's report template workbook: it keeps its reports (sheets) by name, its
 * data sets, parameters and settings. Reading a template file and running the book are the report
 * engine's work, which this build does not have.
 */
public class WorkBook implements TemplateWorkBook, Cloneable {

    private List<TemplateReport> reports = new ArrayList<TemplateReport>();
    private List<String> names = new ArrayList<String>();
    private Map<String, TableData> tableDataMap = new LinkedHashMap<String, TableData>();
    private Map<String, IOFileAttrMark> attrMarks = new LinkedHashMap<String, IOFileAttrMark>();
    private Parameter[] parameters = new Parameter[0];
    private ReportParameterAttr reportParameterAttr;
    private ReportFitAttr reportFitAttr;
    private ReportExportAttr reportExportAttr;
    private ReportWebAttr reportWebAttr;

    public WorkBook() {
    }

    /** Reads the template from the stream: the engine's template reader, not in this build. */
    public void readStream(InputStream in) throws Exception {
        throw new UnsupportedOperationException("Reading templates needs the report engine.");
    }

    public ResultWorkBook execute(Map<String, Object> parameterMap, Actor actor) {
        // Always throws in this stub, unlike the real workbook, which runs the template into a
        // result book; the paged execute below calls this method, so it throws too.
        throw new UnsupportedOperationException("Running templates needs the report engine.");
    }

    public ResultWorkBook execute(Map<String, Object> parameterMap, Actor actor, int pageNumber) {
        return execute(parameterMap, actor);
    }

    public int getReportCount() {
        return reports.size();
    }

    public Report getReport(int index) {
        return getTemplateReport(index);
    }

    public TemplateReport getTemplateReport(int index) {
        return index >= 0 && index < reports.size() ? reports.get(index) : null;
    }

    public String getReportName(int index) {
        return index >= 0 && index < names.size() ? names.get(index) : null;
    }

    public void setReportName(int index, String name) {
        names.set(index, name);
    }

    public int getReportIndex(TemplateReport sheet) {
        return reports.indexOf(sheet);
    }

    public void addReport(TemplateReport report) {
        addReport("sheet" + (reports.size() + 1), report);
    }

    public void addReport(String name, TemplateReport report) {
        reports.add(report);
        names.add(name);
    }

    public void setReport(int index, TemplateReport report) {
        reports.set(index, report);
    }

    public void setReport(int index, String name, TemplateReport report) {
        reports.set(index, report);
        names.set(index, name);
    }

    public void removeReport(String name) {
        int index = names.indexOf(name);
        if (index >= 0) {
            removeReport(index);
        }
    }

    public void removeReport(int index) {
        reports.remove(index);
        names.remove(index);
    }

    public void removeReports() {
        reports.clear();
        names.clear();
    }

    public boolean isElementCaseBook() {
        for (int i = 0; i < reports.size(); i++) {
            if (!isElementCaseBook(i)) {
                return false;
            }
        }
        return true;
    }

    public boolean isElementCaseBook(int index) {
        TemplateReport report = getTemplateReport(index);
        return report != null && report.isElementCaseReport();
    }

    public ECReport getElementCaseReport(int index) {
        Report report = getTemplateReport(index);
        return report instanceof ECReport ? (ECReport) report : null;
    }

    public WorkSheet getTemplateElementCaseReport(int index) {
        Object report = getTemplateReport(index);
        return report instanceof WorkSheet ? (WorkSheet) report : null;
    }

    public Parameter[] getParameters() {
        return parameters.clone();
    }

    /** Parameter values are applied when the engine runs the book; nothing is kept here. */
    public void apply4Parameters(Map parameters) {
    }

    public ReportParameterAttr getReportParameterAttr() {
        return reportParameterAttr;
    }

    public void setReportParameterAttr(ReportParameterAttr reportParameterAttr) {
        this.reportParameterAttr = reportParameterAttr;
    }

    public ReportFitAttr getReportFitAttr() {
        return reportFitAttr;
    }

    public void setReportFitAttr(ReportFitAttr reportFitAttr) {
        this.reportFitAttr = reportFitAttr;
    }

    public ReportExportAttr getReportExportAttr() {
        return reportExportAttr;
    }

    public void setReportExportAttr(ReportExportAttr reportExportAttr) {
        this.reportExportAttr = reportExportAttr;
    }

    public ReportWebAttr getReportWebAttr() {
        return reportWebAttr;
    }

    public void setReportWebAttr(ReportWebAttr reportWebAttr) {
        this.reportWebAttr = reportWebAttr;
    }

    public void addAttrMark(IOFileAttrMark attrMark) {
        if (attrMark != null) {
            attrMarks.put(attrMark.xmlTag(), attrMark);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends IOFileAttrMark> T getAttrMark(String mark) {
        return (T) attrMarks.get(mark);
    }

    public Iterator getAllMarkName() {
        return new ArrayList<String>(attrMarks.keySet()).iterator();
    }

    public TableData getTableData(String name) {
        return tableDataMap.get(name);
    }

    public Iterator getTableDataNameIterator() {
        return new ArrayList<String>(tableDataMap.keySet()).iterator();
    }

    public void putTableData(String name, TableData tableData) {
        tableDataMap.put(name, tableData);
    }

    public void removeTableData(String name) {
        tableDataMap.remove(name);
    }

    public boolean renameTableData(String name, String expectedName) {
        if (!tableDataMap.containsKey(name) || tableDataMap.containsKey(expectedName)) {
            return false;
        }
        Map<String, TableData> renamed = new LinkedHashMap<String, TableData>();
        for (Map.Entry<String, TableData> entry : tableDataMap.entrySet()) {
            renamed.put(entry.getKey().equals(name) ? expectedName : entry.getKey(), entry.getValue());
        }
        tableDataMap = renamed;
        return true;
    }

    public void clearAllTableData() {
        tableDataMap.clear();
    }

    /** Reading the template XML is the engine's work. */
    public void readXML(XMLableReader reader) {
        throw new UnsupportedOperationException("Reading templates needs the report engine.");
    }

    /** Writing the template XML is the engine's work. */
    public void writeXML(XMLPrintWriter writer) {
        throw new UnsupportedOperationException("Writing templates needs the report engine.");
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        WorkBook cloned = (WorkBook) super.clone();
        cloned.reports = new ArrayList<TemplateReport>(reports);
        cloned.names = new ArrayList<String>(names);
        cloned.tableDataMap = new LinkedHashMap<String, TableData>(tableDataMap);
        cloned.attrMarks = new LinkedHashMap<String, IOFileAttrMark>(attrMarks);
        cloned.parameters = parameters.clone();
        return cloned;
    }

    /** Reads the workbook from the stream; the flag (whether it is a full template) makes no difference here. */
    public void readStream(java.io.InputStream in, boolean template) throws Exception {
        readStream(in);
    }
}
