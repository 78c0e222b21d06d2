package com.fr.plugin.chart.glyph;

import com.fr.plugin.chart.base.AttrBorderWithAlpha;
import com.fr.plugin.chart.base.AttrLabel;
import com.fr.plugin.chart.base.AttrNode;
import com.fr.plugin.chart.base.AttrTooltip;
import com.fr.plugin.chart.base.VanChartAttrMarker;
import com.fr.chart.base.AttrBackground;

import java.awt.Color;

/**
 * Stand-in for the maker's data point of the newer charts: its series and category, its value and
 * the attributes conditions give it; no drawing engine.
 */
public class VanChartDataPoint implements java.io.Serializable {

    private String seriesName;
    private String seriesOriginalName;
    private String categoryName;
    private String categoryOriginalName;
    private int seriesIndex;
    private int categoryIndex;
    private double value;
    private boolean valueIsNull;
    private Color defaultColor;
    private AttrBackground color;
    private AttrBorderWithAlpha border;
    private AttrLabel label;
    private AttrTooltip tooltip;
    private VanChartAttrMarker attrMarker;
    private AttrNode attrNode;

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeriesOriginalName() {
        return seriesOriginalName;
    }

    public void setSeriesOriginalName(String seriesOriginalName) {
        this.seriesOriginalName = seriesOriginalName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryOriginalName() {
        return categoryOriginalName;
    }

    public void setCategoryOriginalName(String categoryOriginalName) {
        this.categoryOriginalName = categoryOriginalName;
    }

    public int getSeriesIndex() {
        return seriesIndex;
    }

    public void setSeriesIndex(int seriesIndex) {
        this.seriesIndex = seriesIndex;
    }

    public int getCategoryIndex() {
        return categoryIndex;
    }

    public void setCategoryIndex(int categoryIndex) {
        this.categoryIndex = categoryIndex;
    }

    /** The value; no value counts as 0. */
    public double getValue() {
        return value;
    }

    /** Sets the value; null sets 0 and marks the value as missing. */
    public void setValue(Number value) {
        this.value = value == null ? 0 : value.doubleValue();
        this.valueIsNull = value == null;
    }

    public double getDoubleMapValue() {
        return value;
    }

    public void setMapValue(double value) {
        this.value = value;
    }

    public boolean isValueIsNull() {
        return valueIsNull;
    }

    public void setValueIsNull(boolean valueIsNull) {
        this.valueIsNull = valueIsNull;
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

    public AttrBorderWithAlpha getBorder() {
        return border;
    }

    public void setBorder(AttrBorderWithAlpha border) {
        this.border = border;
    }

    public AttrLabel getLabel() {
        return label;
    }

    public void setLabel(AttrLabel label) {
        this.label = label;
    }

    public AttrTooltip getTooltip() {
        return tooltip;
    }

    public void setTooltip(AttrTooltip tooltip) {
        this.tooltip = tooltip;
    }

    public VanChartAttrMarker getAttrMarker() {
        return attrMarker;
    }

    public void setAttrMarker(VanChartAttrMarker attrMarker) {
        this.attrMarker = attrMarker;
    }

    public AttrNode getAttrNode() {
        return attrNode;
    }

    public void setAttrNode(AttrNode attrNode) {
        this.attrNode = attrNode;
    }
}
