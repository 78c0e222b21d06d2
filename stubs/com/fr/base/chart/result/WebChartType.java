package com.fr.base.chart.result;

/**
 * Stand-in for the maker's kinds of chart drawn on a page.
 */
public enum WebChartType {
    DESIGNER_CHART,
    REPORT_CHART,
    FORM_CHART
}
