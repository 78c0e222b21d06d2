package com.fr.plugin.chart.map;

import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.js.NameJavaScriptGroup;
import com.fr.plugin.chart.base.GisLayer;
import com.fr.plugin.chart.base.ViewCenter;
import com.fr.plugin.chart.glyph.VanChartDataSeries;
import com.fr.plugin.chart.glyph.VanChartPlotGlyph;
import com.fr.plugin.chart.map.combine.VanChartCombineMapPlotGlyphInterface;
import com.fr.plugin.chart.range.VanChartRangeLegendGlyph;
import com.fr.plugin.chart.type.MapMarkerType;
import com.fr.plugin.chart.type.MapType;
import com.fr.plugin.chart.type.ZoomLevel;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's drawn map: it holds the map settings the plot hands it; no drawing engine.
 */
public class VanChartMapPlotGlyph extends VanChartPlotGlyph {

    private MapType mapType = MapType.AREA;
    private String geoUrl;
    private GisLayer gisLayer;
    private ViewCenter viewCenter;
    private ZoomLevel zoomLevel = ZoomLevel.AUTO;
    private MapMarkerType mapMarkerType = MapMarkerType.DEFAULT;
    private Color nullValueColor;
    private boolean useDefaultChartData;
    private NameJavaScriptGroup areaHotHyperLink;
    private NameJavaScriptGroup pointHotHyperLink;
    private NameJavaScriptGroup lineHotHyperLink;
    private ConditionCollection pointConditionCollection;
    private DataProcessor lineMapDataProcessor;
    private VanChartRangeLegendGlyph rangeLegendGlyph;

    @Override
    public String getChartType() {
        return "areaMap";
    }

    public void setMapType(MapType mapType) {
        this.mapType = mapType;
    }

    public String getGeoUrl() {
        return geoUrl;
    }

    public void setGeoUrl(String geoUrl) {
        this.geoUrl = geoUrl;
    }

    public void setGisLayer(GisLayer gisLayer) {
        this.gisLayer = gisLayer;
    }

    public void setViewCenter(ViewCenter viewCenter) {
        this.viewCenter = viewCenter;
    }

    public void setZoomLevel(ZoomLevel zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public void setMapMarkerType(MapMarkerType mapMarkerType) {
        this.mapMarkerType = mapMarkerType;
    }

    public void setNullValueColor(Color nullValueColor) {
        this.nullValueColor = nullValueColor;
    }

    public void setUseDefaultChartData(boolean useDefaultChartData) {
        this.useDefaultChartData = useDefaultChartData;
    }

    public void setAreaHotHyperLink(NameJavaScriptGroup areaHotHyperLink) {
        this.areaHotHyperLink = areaHotHyperLink;
    }

    public void setPointHotHyperLink(NameJavaScriptGroup pointHotHyperLink) {
        this.pointHotHyperLink = pointHotHyperLink;
    }

    public void setLineHotHyperLink(NameJavaScriptGroup lineHotHyperLink) {
        this.lineHotHyperLink = lineHotHyperLink;
    }

    public void setPointConditionCollection(ConditionCollection pointConditionCollection) {
        this.pointConditionCollection = pointConditionCollection;
    }

    public void setLineMapDataProcessor(DataProcessor lineMapDataProcessor) {
        this.lineMapDataProcessor = lineMapDataProcessor;
    }

    public void setRangeLegendGlyph(VanChartRangeLegendGlyph rangeLegendGlyph) {
        this.rangeLegendGlyph = rangeLegendGlyph;
    }

    private Map<String, Integer> seriesNameAndIndexMap = new HashMap<String, Integer>();
    private Map<String, List<VanChartDataSeries>> seriesNameAndSeriesListMap = new HashMap<String, List<VanChartDataSeries>>();
    private VanChartCombineMapPlotGlyphInterface pointMapPlotGlyph;
    private final Map<String, Map> customResult = new HashMap<String, Map>();

    public void setSeriesNameAndIndexMap(Map<String, Integer> seriesNameAndIndexMap) {
        this.seriesNameAndIndexMap = seriesNameAndIndexMap;
    }

    public void setSeriesNameAndSeriesListMap(Map<String, List<VanChartDataSeries>> seriesNameAndSeriesListMap) {
        this.seriesNameAndSeriesListMap = seriesNameAndSeriesListMap;
    }

    public void setPointMapPlotGlyph(VanChartCombineMapPlotGlyphInterface pointMapPlotGlyph) {
        this.pointMapPlotGlyph = pointMapPlotGlyph;
    }

    /** The custom name matching of each layer's chart type. */
    public Map<String, Map> getCustomResult() {
        return customResult;
    }
}
