/*
 * Holds a series' name, chart type, colours, marker and points in the order they were added.
 * getDataPoint gives null for an index outside the list, and the parent glyph is transient, so it
 * is not serialised.
 */
package com.fr.plugin.chart.glyph;

import com.fr.plugin.chart.base.VanChartAttrMarker;
import com.fr.chart.base.AttrBackground;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's data series of the newer charts: its points and series attributes; no drawing engine.
 */
public class VanChartDataSeries implements java.io.Serializable {

    private String seriesName;
    private String chartType;
    private Color defaultColor;
    private AttrBackground color;
    private VanChartAttrMarker marker;
    private transient VanChartPlotGlyph parentGlyph;
    private final List<VanChartDataPoint> dataPoints = new ArrayList<VanChartDataPoint>();

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getChartType() {
        return chartType;
    }

    public void setChartType(String chartType) {
        this.chartType = chartType;
    }

    public Color getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(Color defaultColor) {
        this.defaultColor = defaultColor;
    }

    public AttrBackground getColor() {
        return color;
    }

    public void setColor(AttrBackground color) {
        this.color = color;
    }

    public VanChartAttrMarker getMarker() {
        return marker;
    }

    public void setMarker(VanChartAttrMarker marker) {
        this.marker = marker;
    }

    public VanChartPlotGlyph getParentGlyph() {
        return parentGlyph;
    }

    public void setParentGlyph(VanChartPlotGlyph parentGlyph) {
        this.parentGlyph = parentGlyph;
    }

    public void addDataPoint(VanChartDataPoint point) {
        dataPoints.add(point);
    }

    public int getDataPointCount() {
        return dataPoints.size();
    }

    /** The point at the index, or null. */
    public VanChartDataPoint getDataPoint(int index) {
        return index >= 0 && index < dataPoints.size() ? dataPoints.get(index) : null;
    }

    private com.fr.plugin.chart.base.AttrSeriesStackAndAxis attrSeriesStackAndAxis;

    /** The series' stacking and axis attribute, or null. */
    public com.fr.plugin.chart.base.AttrSeriesStackAndAxis getAttrSeriesStackAndAxis() {
        return attrSeriesStackAndAxis;
    }
}
