package com.fr.plugin.chart.wordcloud.data;

/**
 * Stand-in for the maker's WordCloudTableDefinition class.
 */
public class WordCloudTableDefinition {
}
