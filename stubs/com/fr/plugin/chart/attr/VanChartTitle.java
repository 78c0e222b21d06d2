package com.fr.plugin.chart.attr;

import com.fr.chart.chartattr.Title;
import com.fr.general.Background;

/**
 * Stand-in for the maker's title of the newer charts: background and opacity as well.
 */
public class VanChartTitle extends Title {

    private Background background;
    private float alpha = 1;

    public void setBackground(Background background) {
        this.background = background;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
