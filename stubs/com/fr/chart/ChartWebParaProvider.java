package com.fr.chart;

/**
 * Stand-in for the maker's parameters of one chart drawn for the web.
 */
public interface ChartWebParaProvider {

    /** True when the chart is drawn in the designer rather than for a browser. */
    boolean isChartInDesigner();

    /** The URL the page loads an attachment from. */
    String getAttachUrl(String attachID);
}
