package com.fr.plugin.chart.wordcloud.data;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.chartdata.ReportDataDefinition;
import com.fr.script.Calculator;

/**
 * Stand-in for the maker's cell data definition of a word cloud: the target name, words and values.
 */
public class WordCloudReportDefinition extends ReportDataDefinition {

    private Object name;
    private Object wordName;
    private Object wordValue;

    public Object getName() {
        return name;
    }

    public Object getWordName() {
        return wordName;
    }

    public Object getWordValue() {
        return wordValue;
    }

    /** Word cloud data is the word cloud engine's; none is made here. */
    @Override
    public ChartData createChartData(Calculator calculator) {
        throw new UnsupportedOperationException("Word cloud data needs the chart engine.");
    }
}
