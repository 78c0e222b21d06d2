package com.fr.plugin.chart.attr.axis;

import com.fr.base.chart.chartdata.ChartData;

/**
 * Stand-in for the maker's axis of the newer charts: kind (category or value), position and
 * percentage display; drawing is not here.
 */
public class VanChartAxis implements Cloneable, java.io.Serializable {

    private String axisType;
    private int position;
    private boolean percentage;

    public VanChartAxis() {
        this("value", 0);
    }

    public VanChartAxis(String axisType, int position) {
        this.axisType = axisType;
        this.position = position;
    }

    public String getAxisType() {
        return axisType;
    }

    public int getPosition() {
        return position;
    }

    public void setPercentage(boolean percentage) {
        this.percentage = percentage;
    }

    /** The drawn axis; no drawing engine, so none. */
    public Object createAxisGlyph(ChartData chartData) {
        return null;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof VanChartAxis && ((VanChartAxis) obj).position == position
                && ((VanChartAxis) obj).percentage == percentage
                && (axisType == null ? ((VanChartAxis) obj).axisType == null : axisType.equals(((VanChartAxis) obj).axisType));
    }

    @Override
    public int hashCode() {
        return position;
    }
}
