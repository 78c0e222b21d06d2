package com.fr.extended.chart;

/**
 * Stand-in for the maker's hyperlink parameter of a chart: its shown name, its key in formulas and
 * the path of the point's property that gives its value.
 */
public abstract class HyperLinkPara {

    public abstract String getName();

    /** The key of the parameter in formulas, e.g. "CATEGORY". */
    public abstract String getFormulaContent();

    /** The path of the data point's property the value comes from. */
    public abstract String[] getProps();

    /** The key as it stands in a formula: "{KEY}". */
    public String getTagKey() {
        return "{" + getFormulaContent() + "}";
    }

    /** The key as a quoted text in a formula: "\"{KEY}\"". */
    public String getStringTagKey() {
        return "\"" + getTagKey() + "\"";
    }

    /** The key as it is put into a formula that uses the chart's parameter. */
    public String getTagKeyWhenChartParaInFormula() {
        return getTagKey();
    }
}
