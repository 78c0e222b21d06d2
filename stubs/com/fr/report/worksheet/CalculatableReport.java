package com.fr.report.worksheet;

import com.fr.stable.ColumnRow;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's executed sheet whose cells can be calculated again after an edit.
 */
public interface CalculatableReport {

    /** Sets the cell's value and calculates again the cells depending on it; returns those cells. */
    List recalculateCertainCell(ColumnRow columnRow, Object value, Map parameters);

    com.fr.page.ReportSettingsProvider getReportSettings();

    /** The formula relation of the cell at the place, or null. */
    com.fr.report.core.A.N getFormulaRelation(ColumnRow columnRow);
}
