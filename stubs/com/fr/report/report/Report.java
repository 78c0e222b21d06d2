package com.fr.report.report;

import com.fr.data.TableDataSource;
import com.fr.main.FineBook;
import com.fr.page.ReportHFProvider;
import com.fr.page.ReportPageAttrProvider;
import com.fr.page.ReportSettingsProvider;
import com.fr.report.core.ReportHF;
import com.fr.stable.script.CalculatorKey;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;

import java.util.Iterator;

/**
 * Stand-in for the maker's report (one sheet of a book): its book, page settings, headers and
 * footers.
 */
public interface Report extends XMLable, Cloneable {

    /**
     * Key under which a calculator holds the report being calculated.
     */
    CalculatorKey KEY = CalculatorKey.createKey("$$report");

    TableDataSource getTableDataSource();

    FineBook getBook();

    Iterator iteratorOfElementCase();

    boolean isElementCaseReport();

    ReportHFProvider getHeader(int reportPageType);

    ReportHFProvider getFooter(int reportPageType);

    void setHeader(int reportPageType, ReportHF header);

    void setFooter(int reportPageType, ReportHF footer);

    ReportPageAttrProvider getReportPageAttr();

    void setReportPageAttr(ReportPageAttrProvider reportPageAttr);

    ReportSettingsProvider getReportSettings();

    void setReportSettings(ReportSettingsProvider reportSettings);

    void writeCommonXML(XMLPrintWriter writer);

    Object clone() throws CloneNotSupportedException;
}
