package com.fr.plugin.chart.vanchart;

import com.fr.chart.chartattr.Plot;
import com.fr.chart.chartattr.Chart;

/**
 * Stand-in for the maker's chart of the newer chart kinds.
 */
public class VanChart extends Chart {
    public VanChart() {
    }

    public VanChart(Plot plot) {
        super(plot);
    }
}
