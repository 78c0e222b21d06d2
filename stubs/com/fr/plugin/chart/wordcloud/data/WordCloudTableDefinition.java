package com.fr.plugin.chart.wordcloud.data;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.chart.chartdata.TableDataDefinition;
import com.fr.general.data.DataModel;

/**
 * Stand-in for the maker's data set definition of a word cloud: the target name and the word and value columns.
 */
public class WordCloudTableDefinition extends TableDataDefinition {

    private String name;
    private String wordName;
    private String wordValue;

    public String getName() {
        return name;
    }

    public String getWordName() {
        return wordName;
    }

    public String getWordValue() {
        return wordValue;
    }

    /** Word cloud data is the word cloud engine's; none is made here. */
    @Override
    public ChartData createChartData(DataModel model, DataProcessor processor) {
        throw new UnsupportedOperationException("Word cloud data needs the chart engine.");
    }
}
