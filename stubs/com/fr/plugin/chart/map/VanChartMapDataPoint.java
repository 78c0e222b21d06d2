package com.fr.plugin.chart.map;

import com.fr.plugin.chart.glyph.VanChartDataPoint;
import com.fr.plugin.chart.map.data.MapAreaNameValue;
import com.fr.plugin.chart.map.line.condition.AttrCurve;
import com.fr.plugin.chart.map.line.condition.AttrLineEffect;

/**
 * Stand-in for the maker's data point of a map: its map item and the chart type of its layer.
 */
public class VanChartMapDataPoint extends VanChartDataPoint {

    private String chartType;
    private MapAreaNameValue mapAreaNameValue;

    public void setChartType(String chartType) {
        this.chartType = chartType;
    }

    public void setMapAreaNameValue(MapAreaNameValue mapAreaNameValue) {
        this.mapAreaNameValue = mapAreaNameValue;
    }

    private AttrLineEffect attrLineEffect;
    private AttrCurve attrCurve;

    public void setAttrLineEffect(AttrLineEffect attrLineEffect) {
        this.attrLineEffect = attrLineEffect;
    }

    public void setAttrCurve(AttrCurve attrCurve) {
        this.attrCurve = attrCurve;
    }
}
