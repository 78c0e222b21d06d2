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

    public void setGradualColors(List<GradualColorDist> gradualColors) {
        this.gradualColors = gradualColors;
    }

    public void setSectionColors(List<AreaColor> sectionColors) {
        this.sectionColors = sectionColors;
    }

    public void setLegendLabelFormat(LegendLabelFormat legendLabelFormat) {
        this.legendLabelFormat = legendLabelFormat;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public void setCustomMin(boolean customMin) {
        this.customMin = customMin;
    }

    public void setCustomMax(boolean customMax) {
        this.customMax = customMax;
    }

    public void setCustomSection(boolean customSection) {
        this.customSection = customSection;
    }

    public void setMainColor(Color mainColor) {
        this.mainColor = mainColor;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
