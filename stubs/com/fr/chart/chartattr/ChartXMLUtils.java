package com.fr.chart.chartattr;

/**
 * Stand-in for the maker's ChartXMLUtils class.
 */
public class ChartXMLUtils {
}
