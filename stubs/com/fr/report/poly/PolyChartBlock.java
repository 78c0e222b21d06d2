package com.fr.report.poly;

import com.fr.base.chart.BaseChartCollection;

/**
 * Stand-in for the maker's template block that holds a chart.
 */
public interface PolyChartBlock extends TemplateBlock {

    BaseChartCollection getChartCollection();

    /**
     * Copies this block's attributes, but not its chart, into the result block.
     */
    void cloneWidthoutCC(ResultChartBlock result) throws CloneNotSupportedException;
}
