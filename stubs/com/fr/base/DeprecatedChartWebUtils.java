package com.fr.base;

/**
 * Stand-in for the maker's old chart web helpers.
 */
public class DeprecatedChartWebUtils {

    /** True when the chart id names a cell chart: ids of cell charts hold the cell position after a "_". */
    public static boolean isCellChart(String chartID) {
        return chartID != null && chartID.matches(".*_[A-Z]+[0-9]+$");
    }
}
