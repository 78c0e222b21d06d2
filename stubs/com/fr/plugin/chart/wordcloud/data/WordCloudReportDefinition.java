package com.fr.plugin.chart.wordcloud.data;

/**
 * Stand-in for the maker's WordCloudReportDefinition class.
 */
public class WordCloudReportDefinition {
}
