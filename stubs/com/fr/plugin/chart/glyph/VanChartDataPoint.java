/*
 * Holds a point's names, indices, value and style attributes, all set from outside. setValue turns
 * null into 0 and sets the missing flag, so getValue and getDoubleMapValue, which read the same
 * field, both give 0 for a missing value. setMapValue leaves the flag as it is.
 */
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

    public void setSeriesOriginalName(String seriesOriginalName) {
        this.seriesOriginalName = seriesOriginalName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryOriginalName(String categoryOriginalName) {
        this.categoryOriginalName = categoryOriginalName;
    }

    public void setSeriesIndex(int seriesIndex) {
        this.seriesIndex = seriesIndex;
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

    public void setDefaultColor(Color defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setColor(AttrBackground color) {
        this.color = color;
    }

    public void setBorder(AttrBorderWithAlpha border) {
        this.border = border;
    }

    public void setLabel(AttrLabel label) {
        this.label = label;
    }

    public void setTooltip(AttrTooltip tooltip) {
        this.tooltip = tooltip;
    }

    public void setAttrMarker(VanChartAttrMarker attrMarker) {
        this.attrMarker = attrMarker;
    }

    public void setAttrNode(AttrNode attrNode) {
        this.attrNode = attrNode;
    }
}
