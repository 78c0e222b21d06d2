package com.fr.plugin.chart.scatter;

import com.fr.plugin.chart.glyph.VanChartRectanglePlotGlyph;
import com.fr.plugin.chart.range.PlotGlyphWithRangeLegendProvider;
import com.fr.plugin.chart.range.VanChartRangeLegendGlyph;
import com.fr.plugin.chart.glyph.VanChartDataSeries;

/**
 * Stand-in for the maker's drawn scatter plot; its data sets the range legend's bounds.
 */
public class VanChartScatterPlotGlyph extends VanChartRectanglePlotGlyph implements PlotGlyphWithRangeLegendProvider {

    private VanChartRangeLegendGlyph rangeLegendGlyph;

    @Override
    public String getChartType() {
        return "scatter";
    }

    public void setRangeLegendGlyph(VanChartRangeLegendGlyph rangeLegendGlyph) {
        this.rangeLegendGlyph = rangeLegendGlyph;
    }

    /** The least and greatest point values, starting from the seeds. */
    @Override
    public double[] getRangeMinAndMaxValue(double min, double max) {
        for (int i = 0; i < getSeriesSize(); i++) {
            VanChartDataSeries series = getSeries(i);
            for (int j = 0; j < series.getDataPointCount(); j++) {
                double value = series.getDataPoint(j).getValue();
                min = Math.min(min, value);
                max = Math.max(max, value);
            }
        }
        return new double[]{min, max};
    }
}
