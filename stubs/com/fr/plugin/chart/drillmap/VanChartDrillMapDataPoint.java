package com.fr.plugin.chart.drillmap;

import com.fr.plugin.chart.glyph.VanChartDataSeries;
import com.fr.plugin.chart.map.VanChartMapDataPoint;
import com.fr.plugin.chart.type.ZoomLevel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's area of a drill map: its place in the area tree (parent, children,
 * level, map file), and the series of its children's points.
 */
public class VanChartDrillMapDataPoint extends VanChartMapDataPoint {

    private VanChartDrillMapDataPoint parent;
    private final List<VanChartDrillMapDataPoint> children = new ArrayList<VanChartDrillMapDataPoint>();
    private int level;
    private String mapAreaName;
    private String mapMatchAreaName;
    private String geoUrl;
    private boolean valid;
    private ZoomLevel zoomListener = ZoomLevel.AUTO;
    private Map customResult;
    private VanChartDataSeries firstSeries;
    private final Map<String, VanChartDataSeries> otherSeriesMap = new LinkedHashMap<String, VanChartDataSeries>();

    public VanChartDrillMapDataPoint getParent() {
        return parent;
    }

    public void setParent(VanChartDrillMapDataPoint parent) {
        this.parent = parent;
    }

    public void addChildren(VanChartDrillMapDataPoint child) {
        children.add(child);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMapAreaName() {
        return mapAreaName;
    }

    public void setMapAreaName(String mapAreaName) {
        this.mapAreaName = mapAreaName;
    }

    public void setMapMatchAreaName(String mapMatchAreaName) {
        this.mapMatchAreaName = mapMatchAreaName;
    }

    public void setGeoUrl(String geoUrl) {
        this.geoUrl = geoUrl;
    }

    public boolean isValid() {
        return valid;
    }

    /** Marks the area as holding data. */
    public void setValid() {
        this.valid = true;
    }

    public void setZoomListener(ZoomLevel zoomListener) {
        this.zoomListener = zoomListener;
    }

    public Map getCustomResult() {
        return customResult;
    }

    public void setCustomResult(Map customResult) {
        this.customResult = customResult;
    }

    public VanChartDataSeries getFirstSeries() {
        return firstSeries;
    }

    /** Makes the series of the children's points, named and typed as given. */
    public void setFirstSeriesName(String seriesName, String chartType) {
        firstSeries = new VanChartDataSeries();
        firstSeries.setSeriesName(seriesName);
        firstSeries.setChartType(chartType);
        for (VanChartDrillMapDataPoint child : children) {
            firstSeries.addDataPoint(child);
        }
    }

    public Map<String, VanChartDataSeries> getOtherSeriesMap() {
        return otherSeriesMap;
    }

    /** Adds the point to the series of the name (made with the chart type when new). */
    public void addOtherSeriesPoint(String chartType, String seriesName, VanChartDrillMapDataPoint point) {
        VanChartDataSeries series = otherSeriesMap.get(seriesName);
        if (series == null) {
            series = new VanChartDataSeries();
            series.setSeriesName(seriesName);
            series.setChartType(chartType);
            otherSeriesMap.put(seriesName, series);
        }
        series.addDataPoint(point);
    }

    /** The point of the other series of the name for the area, or null. */
    public VanChartDrillMapDataPoint getDataPointWithSeriesNameAndAreaName(String seriesName, String areaName) {
        VanChartDataSeries series = otherSeriesMap.get(seriesName);
        if (series == null) {
            return null;
        }
        for (int i = 0; i < series.getDataPointCount(); i++) {
            VanChartDrillMapDataPoint point = (VanChartDrillMapDataPoint) series.getDataPoint(i);
            if (areaName != null && areaName.equals(point.getMapAreaName())) {
                return point;
            }
        }
        return null;
    }

    /** True for an area without sub-areas. */
    public boolean isLeaf() {
        return children.isEmpty();
    }
}
