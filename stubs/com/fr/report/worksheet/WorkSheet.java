package com.fr.report.worksheet;

import com.fr.data.TableDataSource;
import com.fr.report.elementcase.TemplateElementCase;
import com.fr.report.report.ECReport;
import com.fr.report.report.TemplateReport;

/**
 * Stand-in for the maker's template sheet made of a grid of cells.
 */
public abstract class WorkSheet implements TemplateReport, ECReport, TemplateElementCase {

    /**
     * The layered (row-by-row) calculation settings of the sheet, or null when it has none.
     */
    public abstract Object getLayerReportAttr();

    @Override
    public abstract TableDataSource getTableDataSource();

    @Override
    public abstract Object clone() throws CloneNotSupportedException;

    /** The sheet's attribute of that name (such as "ReportWriteAttr"), or null. */
    public abstract <T> T getAttributeTarget(String name);
}
