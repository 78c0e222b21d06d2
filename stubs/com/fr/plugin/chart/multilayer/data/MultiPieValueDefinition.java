package com.fr.plugin.chart.multilayer.data;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.chart.chartdata.TableDataDefinition;
import com.fr.general.data.DataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's data set definition of a multi-level pie: level columns, value column and series name.
 */
public class MultiPieValueDefinition extends TableDataDefinition {

    private String seriesName;
    private String valueColumnName;
    private List<String> levelColumnNameList = new ArrayList<String>();

    public String getSeriesName() {
        return seriesName;
    }

    public String getValueColumnName() {
        return valueColumnName;
    }

    public List<String> getLevelColumnNameList() {
        return levelColumnNameList;
    }

    /** Multi-level pie data is the chart engine's; none is made here. */
    @Override
    public ChartData createChartData(DataModel model, DataProcessor processor) {
        throw new UnsupportedOperationException("Multi-level pie data needs the chart engine.");
    }
}
