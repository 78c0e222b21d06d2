package com.fr.report.worksheet;

import com.fr.report.report.Report;
import com.fr.report.report.ResultECReport;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's base of executed grid sheets, which can be calculated again.
 */
public abstract class AbstractResECWorkSheet implements ResultECReport {

    /**
     * Calculates the sheet's formula cells again with the parameters; gives the cells whose value
     * changed (only those with a formula when onlyFormula).
     */
    public abstract List recalculate(Report report, Map<String, Object> parameters, boolean onlyFormula);

    @Override
    public abstract Object clone() throws CloneNotSupportedException;
}
