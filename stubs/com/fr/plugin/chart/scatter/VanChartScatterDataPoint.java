package com.fr.plugin.chart.scatter;

import com.fr.plugin.chart.glyph.VanChartDataPoint;

/**
 * Stand-in for the maker's data point of a scatter chart: its x and y.
 */
public class VanChartScatterDataPoint extends VanChartDataPoint {

    private Object x;
    private Object y;

    public Object getX() {
        return x;
    }

    public void setX(Object x) {
        this.x = x;
    }

    public Object getY() {
        return y;
    }

    public void setY(Object y) {
        this.y = y;
    }
}
