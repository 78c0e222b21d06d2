package com.fr.base.chart.chartdata;

/**
 * Stand-in for the maker's data a chart draws: its categories (and, in the kinds, series and values).
 */
public interface ChartData {

    int getCategoryLabelCount();

    Object getCategoryOriginalLabel(int index);

    Object getCategoryPresentLabel(int index);
}
