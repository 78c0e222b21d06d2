package com.fr.plugin.chart.map.data;

import com.fr.base.chart.chartdata.CombinedChartData;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's data of a combined map: the area, point and line layers' data.
 */
public class VanChartCustomMapChartData extends CombinedChartData {

    private VanChartMapChartData areaMapChartData;
    private VanChartMapChartData pointMapChartData;
    private VanChartMapChartData lineMapChartData;

    public void setAreaMapChartData(VanChartMapChartData areaMapChartData) {
        this.areaMapChartData = areaMapChartData;
    }

    public void setPointMapCartData(VanChartMapChartData pointMapChartData) {
        this.pointMapChartData = pointMapChartData;
    }

    public void setLineMapChartData(VanChartMapChartData lineMapChartData) {
        this.lineMapChartData = lineMapChartData;
    }

    public List getAreaSeriesNameList() {
        return areaMapChartData == null ? null : areaMapChartData.getSeriesNameList();
    }

    public List getPointSeriesNameList() {
        return pointMapChartData == null ? null : pointMapChartData.getSeriesNameList();
    }

    public List getLineSeriesNameList() {
        return lineMapChartData == null ? null : lineMapChartData.getSeriesNameList();
    }

    public List getAreaSeries(Object seriesName) {
        return areaMapChartData == null ? null : areaMapChartData.getSeries(seriesName);
    }

    public List getPointSeries(Object seriesName) {
        return pointMapChartData == null ? null : pointMapChartData.getSeries(seriesName);
    }

    public List getLineSeries(Object seriesName) {
        return lineMapChartData == null ? null : lineMapChartData.getSeries(seriesName);
    }

    /** The custom matching of data names to areas of the area layer, or null. */
    public Map getAreaCustom() {
        return areaMapChartData == null ? null : areaMapChartData.getCustomResult();
    }

    public Map getPointCustom() {
        return pointMapChartData == null ? null : pointMapChartData.getCustomResult();
    }

    public Map getLineCustom() {
        return lineMapChartData == null ? null : lineMapChartData.getCustomResult();
    }

    /** The first layer with data gives the categories. */
    @Override
    protected VanChartMapChartData categoryData() {
        return areaMapChartData != null ? areaMapChartData : pointMapChartData != null ? pointMapChartData : lineMapChartData;
    }
}
