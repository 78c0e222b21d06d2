package com.fr.base.chart;

import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.base.chart.result.WebChartIDInfo;
import com.fr.script.Calculator;

/**
 * Stand-in for the maker's collection of charts held by a cell or widget.
 */
public interface BaseChartCollection {
    /**
     * Hands each formula of the charts' data to the processor.
     */
    void dealFormula(FormulaProcessor processor);

    /**
     * Calculates the charts and gives their painter, for a chart of the given size in pixels.
     */
    BaseChartPainter createResultChartPainter(Calculator calculator, WebChartIDInfo idInfo, int width, int height);


    /** The scale of the charts' fonts. */
    double getFontScale();

    void setFontScale(double fontScale);
}
