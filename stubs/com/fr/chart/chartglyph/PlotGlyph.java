package com.fr.chart.chartglyph;

import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.chart.base.AttrFillStyle;

/**
 * Stand-in for the maker's drawn form of a plot: it holds what the plot hands it (conditions,
 * fill style, data processor); no drawing engine.
 */
public abstract class PlotGlyph implements Cloneable, java.io.Serializable {

    private ConditionCollection conditionCollection;
    private AttrFillStyle plotFillStyle;
    private DataProcessor dataProcessor;

    public ConditionCollection getConditionCollection() {
        return conditionCollection;
    }

    public void setConditionCollection(ConditionCollection conditionCollection) {
        this.conditionCollection = conditionCollection;
    }

    public AttrFillStyle getPlotFillStyle() {
        return plotFillStyle;
    }

    public void setPlotFillStyle(AttrFillStyle plotFillStyle) {
        this.plotFillStyle = plotFillStyle;
    }

    public void setDataProcessor(DataProcessor dataProcessor) {
        this.dataProcessor = dataProcessor;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
