package com.fr.plugin.chart.glyph;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's drawn plot with x and y axes: it holds the axis glyphs; no drawing engine.
 */
public abstract class VanChartRectanglePlotGlyph extends VanChartPlotGlyph {

    private final List<Object> xAxisGlyphs = new ArrayList<Object>();
    private final List<Object> yAxisGlyphs = new ArrayList<Object>();

    public void addXAxisGlyph(Object axisGlyph) {
        xAxisGlyphs.add(axisGlyph);
    }

    public void addYAxisGlyph(Object axisGlyph) {
        yAxisGlyphs.add(axisGlyph);
    }
}
