package com.fr.report.worksheet;

import com.fr.report.core.engine.WorkSheetExecutor;
import com.fr.report.report.ResultECReport;

/**
 * Stand-in for the maker's calculated sheet that keeps its executor for later recalculation.
 */
public interface CalculatableResWorkSheet extends ResultECReport {

    /**
     * The executor that calculated the sheet, or null when it was released.
     */
    WorkSheetExecutor getSE();
}
