package com.fr.base.chart.chartdata.model;

/**
 * Stand-in for the maker's plain data processor: categories are the distinct values in order.
 */
public class NormalDataModel extends DataProcessor {
}
