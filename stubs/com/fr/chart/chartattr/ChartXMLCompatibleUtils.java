package com.fr.chart.chartattr;

/**
 * Stand-in for the maker's ChartXMLCompatibleUtils class.
 */
public class ChartXMLCompatibleUtils {
}
