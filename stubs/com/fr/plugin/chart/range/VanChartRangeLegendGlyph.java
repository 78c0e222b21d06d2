package com.fr.plugin.chart.range;

import com.fr.chart.base.AreaColor;
import com.fr.chart.base.LegendLabelFormat;
import com.fr.plugin.chart.glyph.VanChartLegendGlyph;
import com.fr.plugin.chart.range.glyph.GradualColorDist;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's range legend (gradual or section) of the newer charts: it holds what the
 * legend settings hand it; no drawing engine.
 */
public class VanChartRangeLegendGlyph extends VanChartLegendGlyph {

    private List<GradualColorDist> gradualColors = new ArrayList<GradualColorDist>();
    private List<AreaColor> sectionColors = new ArrayList<AreaColor>();
    private LegendLabelFormat legendLabelFormat;
    private double min;
    private double max;
    private boolean customMin;
    private boolean customMax;
    private boolean customSection;
    private Color mainColor;
    private int number;

    public List<GradualColorDist> getGradualColors() {
        return gradualColors;
    }

    public void setGradualColors(List<GradualColorDist> gradualColors) {
        this.gradualColors = gradualColors;
    }

    public List<AreaColor> getSectionColors() {
        return sectionColors;
    }

    public void setSectionColors(List<AreaColor> sectionColors) {
        this.sectionColors = sectionColors;
    }

    public LegendLabelFormat getLegendLabelFormat() {
        return legendLabelFormat;
    }

    public void setLegendLabelFormat(LegendLabelFormat legendLabelFormat) {
        this.legendLabelFormat = legendLabelFormat;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public boolean isCustomMin() {
        return customMin;
    }

    public void setCustomMin(boolean customMin) {
        this.customMin = customMin;
    }

    public boolean isCustomMax() {
        return customMax;
    }

    public void setCustomMax(boolean customMax) {
        this.customMax = customMax;
    }

    public boolean isCustomSection() {
        return customSection;
    }

    public void setCustomSection(boolean customSection) {
        this.customSection = customSection;
    }

    public Color getMainColor() {
        return mainColor;
    }

    public void setMainColor(Color mainColor) {
        this.mainColor = mainColor;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
