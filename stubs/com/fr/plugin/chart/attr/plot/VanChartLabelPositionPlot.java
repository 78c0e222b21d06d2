package com.fr.plugin.chart.attr.plot;

/**
 * Stand-in for the maker's plot whose data labels can be placed: the names and values of the places.
 */
public interface VanChartLabelPositionPlot {

    String[] getLabelLocationNameArray();

    Integer[] getLabelLocationValueArray();
}
