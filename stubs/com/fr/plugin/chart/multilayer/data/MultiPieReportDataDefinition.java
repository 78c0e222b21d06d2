package com.fr.plugin.chart.multilayer.data;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.chartdata.ReportDataDefinition;
import com.fr.script.Calculator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's cell data definition of a multi-level pie: levels, value and series name.
 */
public class MultiPieReportDataDefinition extends ReportDataDefinition {

    private String seriesName;
    private Object value;
    private List<Object> levelColumnNameList = new ArrayList<Object>();

    public String getSeriesName() {
        return seriesName;
    }

    public Object getValue() {
        return value;
    }

    public List<Object> getLevelColumnNameList() {
        return levelColumnNameList;
    }

    /** Multi-level pie data is the chart engine's; none is made here. */
    @Override
    public ChartData createChartData(Calculator calculator) {
        throw new UnsupportedOperationException("Multi-level pie data needs the chart engine.");
    }
}
