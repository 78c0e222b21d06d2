package com.fr.chart.chartglyph;

import com.fr.base.chart.BaseChartGlyph;
import com.fr.base.chart.chartdata.TopDefinitionProvider;

/**
 * Stand-in for the maker's drawn old-style chart: it holds its parts (title, plot, legend, data
 * sheet) and settings; no drawing engine.
 */
public class ChartGlyph extends BaseChartGlyph {

    private TopDefinitionProvider dataDefinition;
    private GeneralInfo generalInfo;
    private boolean jsDraw;
    private String wrapperName;
    private String[] requiredJS = new String[0];
    private TitleGlyph titleGlyph;
    private LegendGlyph legendGlyph;
    private PlotGlyph plotGlyph;
    private Object dataSheetGlyph;

    public TopDefinitionProvider getDataDefinition() {
        return dataDefinition;
    }

    public void setDataDefinition(TopDefinitionProvider dataDefinition) {
        this.dataDefinition = dataDefinition;
    }

    public GeneralInfo getGeneralInfo() {
        return generalInfo;
    }

    /** Keeps the chart's look, border included. */
    public void setGeneralInfo(GeneralInfo generalInfo) {
        this.generalInfo = generalInfo;
        setRoundBorder(generalInfo != null && generalInfo.isRoundBorder());
    }

    public boolean isJSDraw() {
        return jsDraw;
    }

    public void setJSDraw(boolean jsDraw) {
        this.jsDraw = jsDraw;
    }

    public String getWrapperName() {
        return wrapperName;
    }

    public void setWrapperName(String wrapperName) {
        this.wrapperName = wrapperName;
    }

    public String[] getRequiredJS() {
        return requiredJS;
    }

    public void setRequiredJS(String[] requiredJS) {
        this.requiredJS = requiredJS;
    }

    public TitleGlyph getTitleGlyph() {
        return titleGlyph;
    }

    public void setTitleGlyph(TitleGlyph titleGlyph) {
        this.titleGlyph = titleGlyph;
    }

    public LegendGlyph getLegendGlyph() {
        return legendGlyph;
    }

    public void setLegendGlyph(LegendGlyph legendGlyph) {
        this.legendGlyph = legendGlyph;
    }

    public PlotGlyph getPlotGlyph() {
        return plotGlyph;
    }

    public void setPlotGlyph(PlotGlyph plotGlyph) {
        this.plotGlyph = plotGlyph;
    }

    public Object getDataSheetGlyph() {
        return dataSheetGlyph;
    }

    public void setDataSheetGlyph(Object dataSheetGlyph) {
        this.dataSheetGlyph = dataSheetGlyph;
    }
}
