/*
 * Reports the chart type "custom" and only stores the sub-plot glyphs, style, axis orders, axis
 * map and legend data handed to it. All fields start empty, with the style set to CUSTOM, and only
 * the glyph list can be read back.
 */
package com.fr.plugin.chart.custom;

import com.fr.plugin.chart.AxisPlotTypeWithIndex;
import com.fr.plugin.chart.custom.type.CustomStyle;
import com.fr.plugin.chart.glyph.VanChartPlotGlyph;
import com.fr.plugin.chart.glyph.VanChartRectanglePlotGlyph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's drawn combined chart: its sub-plot glyphs, legend items and axis
 * panes; no drawing engine.
 */
public class VanChartCustomPlotGlyph extends VanChartRectanglePlotGlyph {

    private ArrayList<VanChartPlotGlyph> customPlotGlyphList = new ArrayList<VanChartPlotGlyph>();
    private CustomStyle customStyle = CustomStyle.CUSTOM;
    private ArrayList<Integer> useDiffAxisOrder = new ArrayList<Integer>();
    private ArrayList<Integer> useStandardAxisOrder = new ArrayList<Integer>();
    private Map<Integer, AxisPlotTypeWithIndex> diffAxisMap = new HashMap<Integer, AxisPlotTypeWithIndex>();
    private List legendItemList = new ArrayList();
    private Map<String, VanChartPlotGlyph> legendParentGlyphMap = new HashMap<String, VanChartPlotGlyph>();

    @Override
    public String getChartType() {
        return "custom";
    }

    public ArrayList<VanChartPlotGlyph> getCustomPlotGlyphList() {
        return customPlotGlyphList;
    }

    public void setCustomPlotGlyphList(ArrayList<VanChartPlotGlyph> customPlotGlyphList) {
        this.customPlotGlyphList = customPlotGlyphList;
    }

    public void setCustomStyle(CustomStyle customStyle) {
        this.customStyle = customStyle;
    }

    public void setUseDiffAxisOrder(ArrayList<Integer> useDiffAxisOrder) {
        this.useDiffAxisOrder = useDiffAxisOrder;
    }

    public void setUseStandardAxisOrder(ArrayList<Integer> useStandardAxisOrder) {
        this.useStandardAxisOrder = useStandardAxisOrder;
    }

    public void setDiffAxisMap(Map<Integer, AxisPlotTypeWithIndex> diffAxisMap) {
        this.diffAxisMap = diffAxisMap;
    }

    public void setLegendItemList(List legendItemList) {
        this.legendItemList = legendItemList;
    }

    public void setLegendParentGlyphMap(Map<String, VanChartPlotGlyph> legendParentGlyphMap) {
        this.legendParentGlyphMap = legendParentGlyphMap;
    }
}
