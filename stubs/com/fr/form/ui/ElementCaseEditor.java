package com.fr.form.ui;

import com.fr.form.FormElementCaseProvider;
import com.fr.report.fit.ReportFitAttr;

/**
 * Stand-in for the maker's form widget that holds a report block.
 */
public class ElementCaseEditor extends Widget implements ElementCaseEditorProvider {

    private FormElementCaseProvider elementCase;

    public FormElementCaseProvider getElementCase() {
        return elementCase;
    }

    private ReportFitAttr reportFitAttr;

    /** The block's own adaptive settings, or null when it has none. */
    public ReportFitAttr getReportFitAttr() {
        return reportFitAttr;
    }
}
