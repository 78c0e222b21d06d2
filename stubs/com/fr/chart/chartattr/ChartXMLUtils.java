package com.fr.chart.chartattr;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.TopDefinitionProvider;
import com.fr.chart.chartdata.BubbleChartData;
import com.fr.chart.chartdata.NormalChartData;

/**
 * Stand-in for the maker's chart XML and data helpers for old formats.
 */
public class ChartXMLUtils {

    /**
     * The data as bubble data. Category data gives, per series, the category as x, the value as y
     * and size.
     */
    public static BubbleChartData chartData4Bubble(ChartData data) {
        if (data instanceof BubbleChartData) {
            return (BubbleChartData) data;
        }
        if (data instanceof NormalChartData) {
            NormalChartData normal = (NormalChartData) data;
            int seriesCount = normal.getSeriesCount();
            int categoryCount = normal.getCategoryLabelCount();
            Object[] items = new Object[seriesCount];
            Object[][] x = new Object[seriesCount][categoryCount];
            Object[][] y = new Object[seriesCount][categoryCount];
            for (int s = 0; s < seriesCount; s++) {
                items[s] = normal.getSeriesPresentLabel(s);
                for (int c = 0; c < categoryCount; c++) {
                    x[s][c] = normal.getCategoryPresentLabel(c);
                    y[s][c] = normal.getValueAt(s, c);
                }
            }
            return new BubbleChartData(items, x, y, y);
        }
        return new BubbleChartData(new Object[0], new Object[0][], new Object[0][], new Object[0][]);
    }

    /** The definition read from files of version 6.5, as it is (no old formats are converted here). */
    public static TopDefinitionProvider deal65XMLDefinition(Chart chart, TopDefinitionProvider definition) {
        return definition;
    }
}
