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

    public void setDataDefinition(TopDefinitionProvider dataDefinition) {
        this.dataDefinition = dataDefinition;
    }

    /** Keeps the chart's look, border included. */
    public void setGeneralInfo(GeneralInfo generalInfo) {
        this.generalInfo = generalInfo;
        setRoundBorder(generalInfo != null && generalInfo.isRoundBorder());
    }

    public void setJSDraw(boolean jsDraw) {
        this.jsDraw = jsDraw;
    }

    public void setWrapperName(String wrapperName) {
        this.wrapperName = wrapperName;
    }

    public void setRequiredJS(String[] requiredJS) {
        this.requiredJS = requiredJS;
    }

    public void setTitleGlyph(TitleGlyph titleGlyph) {
        this.titleGlyph = titleGlyph;
    }

    public void setLegendGlyph(LegendGlyph legendGlyph) {
        this.legendGlyph = legendGlyph;
    }

    public void setPlotGlyph(PlotGlyph plotGlyph) {
        this.plotGlyph = plotGlyph;
    }

    public void setDataSheetGlyph(Object dataSheetGlyph) {
        this.dataSheetGlyph = dataSheetGlyph;
    }
}
