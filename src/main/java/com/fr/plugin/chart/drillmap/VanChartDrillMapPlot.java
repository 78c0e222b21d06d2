/*
 * Builds and saves the settings of a drill-down map chart, where each drill layer can be an area
 * or point map with its own zoom level and match result. When a glyph is created,
 * addSeries2PlotGlyph reads the GeoJSON node tree for the plot's geo url and attaches chart data
 * to it. The data is either one data set per layer, or a single bottom data set whose values are
 * summed into the ancestor areas. The tree then gets chart types, per-level series colors and
 * condition attributes, and its root is set on the glyph. readPlotXML and writeXML share one tag
 * layout, so a saved plot reloads the same per-layer lists.
 */
package com.fr.plugin.chart.drillmap;

import com.fr.base.Utils;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.ChartWebParaProvider;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.chart.base.ChartConstants;
import com.fr.chart.base.DrillMapTools;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.chartx.TwoTuple;
import com.fr.chartx.data.AbstractDataDefinition;
import com.fr.chartx.data.ChartDataDefinitionProvider;
import com.fr.chartx.result.data.DrillMapDataRevertProcessor;
import com.fr.chartx.result.data.SingleMapDataResultProcessor;
import com.fr.extended.chart.HyperLinkPara;
import com.fr.extended.chart.HyperLinkParaHelper;
import com.fr.general.ComparatorUtils;
import com.fr.general.Inter;
import com.fr.js.NameJavaScriptGroup;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.drillmap.data.DrillMapChartData;
import com.fr.plugin.chart.glyph.VanChartDataPoint;
import com.fr.plugin.chart.glyph.VanChartDataSeries;
import com.fr.plugin.chart.glyph.VanChartPlotGlyph;
import com.fr.plugin.chart.map.VanChartMapPlot;
import com.fr.plugin.chart.map.combine.VanChartCombineMapPlotGlyphInterface;
import com.fr.plugin.chart.map.data.MapAreaNameValue;
import com.fr.plugin.chart.map.data.MapMatchResult;
import com.fr.plugin.chart.map.data.VanChartMapChartData;
import com.fr.plugin.chart.map.server.ChartGEOJSONHelper;
import com.fr.plugin.chart.type.MapLinkKeyType;
import com.fr.plugin.chart.type.MapType;
import com.fr.plugin.chart.type.ZoomLevel;
import com.fr.stable.StringUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VanChartDrillMapPlot extends VanChartMapPlot {
    /**
     * Returned by getPlotID to identify this plot type.
     */
    public static final String VAN_CHART_DRILL_MAP_ID = "VanChartDrillMapPlot";

    /**
     * Index i holds the map type of drill level i + 1, as isPointLevel reads it with level - 1.
     * getMapTypeByLevel reads index i for data layer i and uses the last entry for the bottom
     * level -2.
     */
    private List<MapType> layerMapTypeList = new ArrayList<MapType>();//每层地图的类型

    /**
     * Index i holds the zoom level of drill level i + 1. getZoomListener falls back to AUTO when
     * the list is shorter than the level. createStoreDataAttributeConfig reads it at every index
     * of layerMapTypeList, so there it needs at least that many entries.
     */
    private List<ZoomLevel> layerLevelList = new ArrayList<ZoomLevel>();//每层地图的缩放类型

    private DrillMapTools drillMapTools = new DrillMapTools();

    /**
     * Read by plain index in getMatchResult. A level at or past the list size yields null rather
     * than an error, and level -2 never touches the list.
     */
    private List<MapMatchResult> matchResultList = new ArrayList<MapMatchResult>();//每层地图的属性

    /**
     * Only the DRILL_TOOLS series name in getHotHyperLink gets this link. It is also copied onto
     * the glyph and saved under its own tag only when set.
     */
    private NameJavaScriptGroup drillUpHyperLink;//上钻按钮事件

    /**
     * Keyed first by the layer number dealNodesAndData receives (0 for bottom data, 1 and up for
     * per-layer data), then by series name. It is filled while series are built and read back in
     * dealDrillMapDataPoint to give each series its default color.
     */
    private Map<Integer, Map<String, Color>> levelSeriesColor = new HashMap<Integer, Map<String, Color>>();//每层系列对应的颜色

    public NameJavaScriptGroup getDrillUpHyperLink() {
        return drillUpHyperLink;
    }

    public void setDrillUpHyperLink(NameJavaScriptGroup drillUpHyperLink) {
        this.drillUpHyperLink = drillUpHyperLink;
    }

    public List<MapType> getLayerMapTypeList() {
        return layerMapTypeList;
    }

    public void setLayerMapTypeList(List<MapType> layerMapTypeList) {
        this.layerMapTypeList = layerMapTypeList;
    }

    public List<ZoomLevel> getLayerLevelList() {
        return layerLevelList;
    }

    public void setLayerLevelList(List<ZoomLevel> layerLevelList) {
        this.layerLevelList = layerLevelList;
    }

    public DrillMapTools getDrillMapTools() {
        return drillMapTools;
    }

    public void setDrillMapTools(DrillMapTools drillMapTools) {
        this.drillMapTools = drillMapTools;
    }

    public List<MapMatchResult> getMatchResultList() {
        return matchResultList;
    }

    public void setMatchResultList(List<MapMatchResult> matchResultList) {
        this.matchResultList = matchResultList;
    }

    /**
     * Example: with two stored results, level 1 returns the second and level 2 returns null. The
     * -2 check runs before the size check, so the bottom level never indexes the list.
     */
    @Override
    public MapMatchResult getMatchResult(int level) {
        //-2 表示最底层，使用父类的匹配结果
        if (level == -2) {
            return super.getMatchResult(level);
        }
        List<MapMatchResult> resultList = getMatchResultList();
        if (resultList.size() <= level) {
            return null;
        }
        return resultList.get(level);
    }

    public VanChartDrillMapPlot() {
    }

    public VanChartDrillMapPlot(MapType type) {
        super(type);
    }

    /**
     * The glyph starts empty and is filled by install4PlotGlyph, which sets the drill tools and
     * drill-up link and then runs the inherited install step.
     */
    @Override
    public PlotGlyph createPlotGlyph(ChartData data) {
        VanChartDrillMapPlotGlyph plotGlyph = new VanChartDrillMapPlotGlyph();
        install4PlotGlyph(plotGlyph, data);
        return plotGlyph;
    }

    @Override
    public NameJavaScriptGroup getHotHyperLink(String serName) {
        // A series name that parses to DRILL_TOOLS is the drill-up button and gets its own link
        // group. Every other name gets the plot's single hot hyperlink.
        MapLinkKeyType mapKeyType = MapLinkKeyType.parse(serName);
        switch (mapKeyType) {
            case DRILL_TOOLS:
                return getDrillUpHyperLink();
            default:
                return getHotHyperLink();
        }
    }

    @Override
    protected boolean useDiffHyperLink() {
        return false;
    }

    @Override
    public int getDetailType() {
        // Maps AREA to 0, POINT to 1 and CUSTOM to 2. Any other map type keeps the initial 0.
        int detailType = 0;
        switch (getMapType()) {
            case AREA:
                detailType = 0;
                break;
            case POINT:
                detailType = 1;
                break;
            case CUSTOM:
                detailType = 2;
                break;
        }
        return detailType;
    }

    /**
     * Drill tools and the drill-up link are copied onto the glyph first, then the inherited
     * install step runs on the same glyph.
     */
    public void install4PlotGlyph(VanChartDrillMapPlotGlyph plotGlyph, ChartData data) {
        plotGlyph.setDrillMapTools(getDrillMapTools());
        plotGlyph.setDrillUpHyperLink(getDrillUpHyperLink());
        super.install4PlotGlyph(plotGlyph, data);
    }

    @Override
    protected void addSeries2PlotGlyph(VanChartPlotGlyph plotGlyph, ChartData data) {
        // Null data leaves the glyph without a root. Any other data reaches the final block, so
        // data that is not drill-map data still gives a drill glyph the empty root point with its
        // area name set.
        if (data == null) {
            return;
        }

        // Starts as an empty point and is replaced by the GeoJSON root node when one is found, so
        // the later steps never see a null root.
        VanChartDrillMapDataPoint rootPointInform = new VanChartDrillMapDataPoint();

        if (data instanceof DrillMapChartData && plotGlyph instanceof VanChartDrillMapPlotGlyph) {
            DrillMapChartData chartData = (DrillMapChartData) data;

            // One fill color per entry of the default chart color array. dealNodesAndData picks
            // from it by series index modulo that length, so series past that count reuse colors
            // from the start.
            Color[] themeColors = ChartBaseUtils.createFillColorArray(getPlotFillStyle(), ChartConstants.CHART_COLOR_ARRAY.length);

            if (chartData.isFromBottomData()) {
                // Bottom mode: the map holds the root and every leaf. Data is matched only against
                // the deepest areas, and values reach the upper areas by aggregation.
                Map<String, VanChartDrillMapDataPoint> nodeMap = ChartGEOJSONHelper.getMapRootNodeAndAllLeafs(getGeoUrl());
                // On the bottom path a missing root key keeps the empty root point for the calls
                // that follow.
                VanChartDrillMapDataPoint bottomRoot = nodeMap.get("rootgeojsonroot");
                if (bottomRoot != null) {
                    rootPointInform = bottomRoot;
                }
                //主数据最底层地图类型
                MapType bottomMapType = getMapTypeByLevel(-2);
                // The second tuple element is the set passed on as matchResultGeoJSON to
                // ChartGEOJSONHelper.matchArea. The first element is not used here.
                TwoTuple itemTuple = ChartGEOJSONHelper.getTreeNodeAndItems(getGeoUrl(), -2, bottomMapType);

                VanChartMapChartData bottomChartData = chartData.getBottomChartData();
                // Bottom data is handled as layer 0, so its series colors are stored under key 0.
                // dealDrillMapDataPoint reads that key for every node in bottom mode.
                dealBottomData(rootPointInform, nodeMap, bottomChartData, 0, themeColors, (Set<String>) itemTuple.getSecond());
            } else {
                // Per-layer mode: nodes are grouped by level, with the root under level 0. Data
                // list index i is matched against the level i + 1 nodes, using the map type and
                // match set for index i.
                Map<Integer, Map<String, VanChartDrillMapDataPoint>> allLevelMap = ChartGEOJSONHelper.getMapRootNodeAndAllLevelNodes(getGeoUrl());

                Map<String, VanChartDrillMapDataPoint> rootNodeMap = allLevelMap.get(0);
                // If the level-0 map or its root key is missing, no layer data is attached and the
                // empty root from above stays.
                if (rootNodeMap != null && rootNodeMap.get("rootgeojsonroot") != null) {
                    rootPointInform = rootNodeMap.get("rootgeojsonroot");

                    List<VanChartMapChartData> eachLayerChartDataList = chartData.getEachLayerChartDataList();
                    int size = eachLayerChartDataList.size();
                    //循环添加每层数据
                    for (int i = 0; i < size; i++) {
                        // Layers run from the top down. This order matters because, in per-layer
                        // mode, dealFirstSeries and dealOtherSeries only attach data to a parent
                        // that an earlier layer's pass has already marked valid.
                        VanChartMapChartData eachLayerChartData = eachLayerChartDataList.get(i);
                        // A null layer entry, or a level missing from the GeoJSON, skips only that
                        // layer. Later layers are still processed.
                        if (eachLayerChartData != null) {
                            Map<String, VanChartDrillMapDataPoint> nodeMap = allLevelMap.get(i + 1);
                            if (nodeMap != null) {

                                MapType eachLayerMapType = getMapTypeByLevel(i);
                                TwoTuple itemTuple = ChartGEOJSONHelper.getTreeNodeAndItems(getGeoUrl(), i, eachLayerMapType);

                                dealEachLayerData(rootPointInform, nodeMap, eachLayerChartData, i + 1, themeColors, (Set<String>) itemTuple.getSecond());
                            }
                        }
                    }
                }
            }

            //设置该层对应的数据类型
            String chartType = getChartType(1);
            // Only the level-1 chart type is applied to the root and its first series. The root's
            // series are the level-1 points, which dealFirstLevelPointMap also relies on.
            rootPointInform.setChartType(chartType);
            if (rootPointInform.getFirstSeries() != null) {
                rootPointInform.getFirstSeries().setChartType(chartType);
            }

            // Colors and conditions are applied only after the whole tree exists, because
            // dealSeriesAttr walks down from the root along first-series points.
            dealSeriesAndPointAttr(rootPointInform, chartData.isFromBottomData());
            // The cast to the drill glyph inside this call is covered by the instanceof check that
            // guards this block.
            dealFirstLevelPointMap(rootPointInform, plotGlyph);
        }

        if (plotGlyph instanceof VanChartDrillMapPlotGlyph) {//添加元素到glyph中

            // The root's area name comes from the glyph's geo url, and it replaces any area name
            // the GeoJSON root node had.
            String areaName = ChartGEOJSONHelper.getPresentNameWithPath(((VanChartDrillMapPlotGlyph) plotGlyph).getGeoUrl());
            rootPointInform.setMapAreaName(areaName);
            ((VanChartDrillMapPlotGlyph) plotGlyph).setRoot(rootPointInform);
        }
    }

    /**
     * With layer types set, level -2 picks the last entry and any other level picks the entry at
     * that index; for [AREA, POINT], both -2 and 1 give POINT. Without layer types, AREA and POINT
     * plots use their own type, and any other type falls back to AREA.
     */
    private MapType getMapTypeByLevel(int level) {
        if (layerMapTypeList.size() > 0) {
            return level == -2 ? layerMapTypeList.get(layerMapTypeList.size() - 1) : layerMapTypeList.get(level);
        } else {
            switch (getMapType()) {
                case AREA:
                    return MapType.AREA;
                case POINT:
                    return MapType.POINT;
            }
        }
        return MapType.AREA;
    }


    private void dealFirstLevelPointMap(VanChartDrillMapDataPoint rootPointInform, VanChartPlotGlyph plotGlyph) {
        if (isPointLevel(1)) {//第一层是点图，需要把第一层numberMap加到plotGlyph中
            // The root's first series and each entry of its other-series map are added, so every
            // series of the first level appears in the point glyph.
            VanChartCombineMapPlotGlyphInterface pointMapPlotGlyph = createPointMapPlotGlyph();
            if (rootPointInform.getFirstSeries() != null) {
                pointMapPlotGlyph.addSeries(rootPointInform.getFirstSeries());
            }

            Map<String, VanChartDataSeries> otherSeriesMap = rootPointInform.getOtherSeriesMap();
            for (String seriesName : otherSeriesMap.keySet()) {
                pointMapPlotGlyph.addSeries(otherSeriesMap.get(seriesName));
            }
            ((VanChartDrillMapPlotGlyph) plotGlyph).setPointMapPlotGlyph(pointMapPlotGlyph);
        }
    }

    /**
     * The top level is always AUTO. Deeper levels read layerLevelList at level index minus one and
     * fall back to AUTO when the list is too short.
     */
    private ZoomLevel getZoomListener(int level) {
        //顶级直接auto
        return level == 0 ? ZoomLevel.AUTO : (layerLevelList.size() >= level ? layerLevelList.get(level - 1) : ZoomLevel.AUTO);
    }

    private String getChartType(int level) {
        // Point levels use the marker type's JSON string as their chart type. All other levels,
        // including 0, use "areaMap", which is the value dealSeriesAttr compares against to choose
        // the condition collection.
        return isPointLevel(level) ? getMapMarkerType().getJSONString() : "areaMap";
    }

    /**
     * Level 0 is never a point level. For level n above 0, a whole-plot POINT type makes every
     * level a point level; otherwise entry n - 1 decides, and a list shorter than n means area.
     * Example: with [AREA, POINT], level 2 is point and level 3 is area.
     */
    private boolean isPointLevel(int level) {
        if (level == 0) {
            return false;
        }
        return getMapType() == MapType.POINT || layerMapTypeList.size() >= level && layerMapTypeList.get(level - 1) == MapType.POINT;
    }


    /**
     * 钻取图的主数据，由于matchResult原始数据在最底层，因此需要独立于其他level数据
     *
     * @param rootPointInform    根节点
     * @param nodeMap            包含所有数据的树
     * @param bottomChartData    钻取图最底层的数据
     * @param layer              钻取图数据占几级地图
     * @param themeColors        series对应的颜色
     * @param matchResultGeoJSON 自定义匹配结果
     */
    private void dealBottomData(VanChartDrillMapDataPoint rootPointInform, Map<String, VanChartDrillMapDataPoint> nodeMap, VanChartMapChartData bottomChartData, int layer, Color[] themeColors, Set<String> matchResultGeoJSON) {
        // Bottom data always passes isFromBottom as true, which makes the series handlers sum each
        // value into the ancestor points.
        dealNodesAndData(rootPointInform, nodeMap, bottomChartData, true, layer, themeColors, matchResultGeoJSON);
    }

    /**
     * @param currentInform 当前需要在tooltip中显示在值
     * @param seriesName    需要添加数值的系列名称
     * @param seriesValue   需要添加的数值
     */
    private void addSeriesNameAndValueToParent(VanChartDrillMapDataPoint currentInform, String seriesName, Object seriesValue) {
        // Each call climbs one parent. The climb stops at the first parent whose level is 0 or
        // less, so the root never accumulates values.
        VanChartDrillMapDataPoint parentInform = currentInform.getParent();
        if (parentInform == null || parentInform.getLevel() <= 0) {//第一层中其他系列的点不需要添加，也不需要处理
            return;
        }

        String mapChartType = getChartType(parentInform.getLevel());

        // When the parent's own series is this series, the value is added straight onto the parent
        // point. Example: a leaf value of 5 under a parent already at 10 for the same series makes
        // the parent 15.
        if (ComparatorUtils.equals(parentInform.getSeriesName(), seriesName)) {// 父地图中本系列的点
            addPointValue(parentInform, seriesValue);
            parentInform.setChartType(mapChartType);
        } else {// 父地图中其他系列的点
            // For a different series, the parent's area needs a separate point for that series. It
            // is looked up on the grandparent by series and area name and created there on first
            // use, so a series seen only in leaves still gets a total at each upper area.
            String currentAreaName = parentInform.getMapAreaName();
            VanChartDrillMapDataPoint grandParent = parentInform.getParent();
            if (grandParent != null) {
                VanChartDrillMapDataPoint informOfSeries = grandParent.getDataPointWithSeriesNameAndAreaName(seriesName, currentAreaName);
                if (informOfSeries == null) {//没有对应名称的地图，new一个
                    informOfSeries = new VanChartDrillMapDataPoint();
                    informOfSeries.setValid();//提示框显示
                    informOfSeries.setSeriesName(seriesName);
                    informOfSeries.setMapAreaName(currentAreaName);
                    informOfSeries.setChartType(mapChartType);
                    grandParent.addOtherSeriesPoint(mapChartType, seriesName, informOfSeries);
                }

                addPointValue(informOfSeries, seriesValue);
            }
        }

        // Recurses with the parent as the current point, so the same value is added once at every
        // level down to the one just below the root.
        addSeriesNameAndValueToParent(parentInform, seriesName, seriesValue);
    }

    /**
     * 给数据点累加相应数值
     *
     * @param inform     数据点
     * @param seriesData 系列对应的数值
     */
    private void addPointValue(VanChartDataPoint inform, Object seriesData) {
        if (inform == null) {
            return;
        }
        // A value that does not convert to a number is skipped and leaves the null flag untouched.
        // A converted value clears the flag and is added to the current double map value.
        Number data = Utils.objectToNumber(seriesData, true);
        if (data != null) {
            inform.setValueIsNull(false);
            inform.setMapValue(inform.getDoubleMapValue() + data.doubleValue());
        }
    }

    /**
     * @param rootPointInform    根节点
     * @param nodeMap            包含所有数据的树
     * @param eachLayerChartData 该层地图所对应的所有地区和数据
     * @param layer              钻取图数据占几级地图
     * @param themeColors        series对应的颜色
     * @param matchResultGeoJSON 自定义匹配结果
     */
    private void dealEachLayerData(VanChartDrillMapDataPoint rootPointInform, Map<String, VanChartDrillMapDataPoint> nodeMap, VanChartMapChartData eachLayerChartData, int layer, Color[] themeColors, Set<String> matchResultGeoJSON) {
        dealNodesAndData(rootPointInform, nodeMap, eachLayerChartData, false, layer, themeColors, matchResultGeoJSON);
    }

    /**
     * @param rootPointInform    根节点
     * @param nodeMap            包含所有数据的树
     * @param chartData          该层地图所对应的所有地区和数据
     * @param isFromBottom       是否从最底层的matchResult数据开始循环
     * @param layer              钻取图数据占几级地图
     * @param themeColors        series对应的颜色
     * @param matchResultGeoJSON 自定义匹配结果
     */
    private void dealNodesAndData(VanChartDrillMapDataPoint rootPointInform, Map<String, VanChartDrillMapDataPoint> nodeMap, VanChartMapChartData chartData, boolean isFromBottom, int layer, Color[] themeColors, Set<String> matchResultGeoJSON) {
        // Null data for a layer does nothing, so no colors are stored for that layer.
        if (chartData == null) {
            return;
        }

        List seriesNameList = chartData.getSeriesNameList();

        // Cleared at the start of each series, so duplicate detection in
        // getDrillMapDataPointFromNodes only looks within one series. Only the first-series path
        // uses it.
        Set<String> useAreaName = new HashSet<String>();//记录已用过的名称

        int seriesIndex = 0;
        boolean isFirstSeries = true;

        // This layer's color map is created once and then reused across series and across builds.
        // A series name seen again on the same layer has its color overwritten with the newer
        // index's color.
        Map<String, Color> levelColor = levelSeriesColor.get(layer);
        if (levelColor == null) {
            levelColor = new HashMap<String, Color>();
            levelSeriesColor.put(layer, levelColor);
        }

        for (Object seriesName : seriesNameList) {
            useAreaName.clear();
            String seName = Utils.objectToString(seriesName);
            // Example: with N default colors, the series at index N gets the same color as the
            // series at index 0.
            levelColor.put(seName, themeColors[seriesIndex % ChartConstants.CHART_COLOR_ARRAY.length]);
            seriesIndex++;
            List series = chartData.getSeries(seriesName);

            // A series keeps the first-series role only while none of its values lands on the map.
            // dealFirstSeries returns true when nothing was placed, so if the first series matches
            // no area, the next series is tried as the first series.
            if (isFirstSeries) {
                isFirstSeries = dealFirstSeries(chartData, rootPointInform, nodeMap, isFromBottom, layer, series, useAreaName, seName, matchResultGeoJSON);
            } else {
                dealOtherSeries(chartData, rootPointInform, nodeMap, isFromBottom, layer, series, seName, matchResultGeoJSON);
            }
        }
    }

    /**
     * @param chartData          某一层所对应的chartdata, 不包含seriesname conditiondata等
     * @param rootPointInform    根节点
     * @param nodeMap            包含所有地区及对应地图数据的树
     * @param isFromBottom       是否从最底层的matchResult数据开始循环
     * @param layer              此时层数
     * @param series             地区对应的数值
     * @param useAreaName        已经用过的名称集合
     * @param seriesName         系列名称
     * @param matchResultGeoJSON 自定义匹配结果
     * @return 是否没有任何数据点被处理
     */
    private boolean dealFirstSeries(VanChartMapChartData chartData, VanChartDrillMapDataPoint rootPointInform, Map<String, VanChartDrillMapDataPoint> nodeMap, boolean isFromBottom, int layer, List<MapAreaNameValue> series, Set<String> useAreaName, String seriesName, Set<String> matchResultGeoJSON) {
        // Stays true only when no value of the series was placed on a node or on the root.
        boolean isFirstSeries = true;
        for (MapAreaNameValue eachChartInform : series) {
            String areaName = Utils.objectToString(eachChartInform.getAreaName());
            // May return a new duplicate node when the same area name already appeared in this
            // series.
            VanChartDrillMapDataPoint informOfArea = getDrillMapDataPointFromNodes(chartData, nodeMap, areaName, layer, useAreaName, matchResultGeoJSON);

            if (informOfArea != null) {
                isFirstSeries = false;

                //地区的type是areamap还是numbermap
                String mapChartType = getChartType(informOfArea.getLevel());

                //缩放控件
                informOfArea.setZoomListener(getZoomListener(informOfArea.getLevel()));
                //提示框显示
                informOfArea.setSeriesName(seriesName);
                informOfArea.setValid();

                //设置数据点的地区和数值
                initMapPointAreaNameAndValue(mapChartType, eachChartInform, areaName, informOfArea);

                // In bottom mode, the series name is pushed up to every ancestor that has none
                // yet, and then the value is summed into each ancestor level.
                if (isFromBottom) {//如果是从最底层开始
                    addFirstSeriesName(informOfArea, seriesName);
                    addSeriesNameAndValueToParent(informOfArea, seriesName, eachChartInform.getValue());
                } else {
                    // In per-layer mode, values are not summed. The parent only takes this series
                    // as its first series, and only if an earlier layer marked it valid; after
                    // that, its whole ancestor chain is marked valid.
                    VanChartDrillMapDataPoint parentInform = informOfArea.getParent();
                    if (parentInform != null && parentInform.isValid()) {
                        parentInform.setFirstSeriesName(seriesName, mapChartType);
                        setParentValid(parentInform);
                    }
                }
            } else {
                //不使用地区名称的点，在第一层时直接挂到根节点下
                if (!eachChartInform.isUseAreaName()) {
                    // Values that don't use an area name (coordinate points) are kept only on
                    // layer 1, as direct children of the root; deeper layers drop them. A kept
                    // value counts as placed, so this series takes the first-series role.
                    if (layer == 1 && rootPointInform != null) {
                        isFirstSeries = false;
                        rootPointInform.setFirstSeriesName(seriesName, getChartType(layer));
                        //提示框显示
                        setParentValid(rootPointInform);
                        VanChartDrillMapDataPoint informOfPoint = initFirstLevelLngLatPoint(seriesName, eachChartInform, areaName);
                        rootPointInform.addChildren(informOfPoint);
                    }
                }

            }
        }

        return isFirstSeries;
    }

    /**
     * @param chartData          某一层所对应的chartdata, 不包含seriesname conditiondata等
     * @param rootPointInform    根节点
     * @param nodeMap            包含所有地区及对应地图数据的树
     * @param isFromBottom       是否从最底层的matchResult数据开始循环
     * @param layer              此时层数
     * @param series             地区对应的数值
     * @param seriesName         系列名称
     * @param matchResultGeoJSON 自定义匹配结果
     */
    private void dealOtherSeries(VanChartMapChartData chartData, VanChartDrillMapDataPoint rootPointInform, Map<String, VanChartDrillMapDataPoint> nodeMap, boolean isFromBottom, int layer, List<MapAreaNameValue> series, String seriesName, Set<String> matchResultGeoJSON) {
        // Repeated area names are not split into separate nodes here, unlike the first series.
        // Each value gets its own new point in the parent's other-series map for this series.
        for (MapAreaNameValue eachChartInform : series) {

            Map customResult = chartData.getCustomResult();
            String areaName = Utils.objectToString(eachChartInform.getAreaName());

            //比较matchResult和名称是否匹配
            String matchAreaName = ChartGEOJSONHelper.matchArea(areaName, matchResultGeoJSON, customResult);
            // A non-empty match result replaces the raw name for the node lookup. The raw name is
            // still shown as the area name, and the matched name is stored separately.
            String nodeAreaName = StringUtils.isNotEmpty(matchAreaName) ? matchAreaName : areaName;

            VanChartDrillMapDataPoint informOfArea = nodeMap.get(nodeAreaName);
            if (informOfArea != null) {
                informOfArea.setValid();//提示框显示
                String mapChartType = getChartType(informOfArea.getLevel());
                VanChartDrillMapDataPoint parentInform = informOfArea.getParent();
                if (parentInform != null) {
                    // In bottom mode the parent is always used and marked valid. In per-layer mode
                    // it is used only when an earlier layer already validated it.
                    if (isFromBottom || parentInform.isValid()) {
                        parentInform.setValid();
                        VanChartDrillMapDataPoint newInform = new VanChartDrillMapDataPoint();
                        newInform.setValid();
                        //提示框显示
                        newInform.setSeriesName(seriesName);
                        //设置地区和地区名称
                        initMapPointAreaNameAndValue(mapChartType, eachChartInform, areaName, newInform);
                        newInform.setMapMatchAreaName(nodeAreaName);
                        parentInform.addOtherSeriesPoint(mapChartType, seriesName, newInform);
                    }

                    // Only bottom data sums values upward; per-layer data keeps each layer's own
                    // values.
                    if (isFromBottom) {
                        addSeriesNameAndValueToParent(informOfArea, seriesName, eachChartInform.getValue());
                    }
                }
            } else {
                //不使用地区名称的点，在第一层时直接挂到根节点下
                if (!eachChartInform.isUseAreaName()) {
                    // Coordinate points of the other series on layer 1 go into the root's
                    // other-series map under the level-1 chart type, not into the root's children.
                    if (layer == 1 && rootPointInform != null) {
                        VanChartDrillMapDataPoint informOfPoint = initFirstLevelLngLatPoint(seriesName, eachChartInform, areaName);
                        rootPointInform.addOtherSeriesPoint(getChartType(layer), seriesName, informOfPoint);
                    }
                }

            }

        }

    }

    /**
     * Builds a standalone valid point for a coordinate value. It always uses the level-1 chart
     * type, because such points are only kept on the first layer.
     */
    private VanChartDrillMapDataPoint initFirstLevelLngLatPoint(String seriesName, MapAreaNameValue eachChartInform, String areaName) {

        VanChartDrillMapDataPoint informOfPoint = new VanChartDrillMapDataPoint();
        informOfPoint.setValid();//提示框显示
        informOfPoint.setSeriesName(seriesName);
        initMapPointAreaNameAndValue(getChartType(1), eachChartInform, areaName, informOfPoint);
        return informOfPoint;
    }


    /**
     * Marks the point and every ancestor valid by recursing up until the parent is null.
     */
    private void setParentValid(VanChartDrillMapDataPoint parentInform) {
        if (parentInform != null) {
            parentInform.setValid();
            setParentValid(parentInform.getParent());
        }
    }

    private VanChartDrillMapDataPoint getDrillMapDataPointFromNodes(VanChartMapChartData chartData, Map<String, VanChartDrillMapDataPoint> nodeMap, String areaName, int layer, Set<String> useAreaName, Set<String> matchResultGeoJSON) {
        // Resolves a data area name to a tree node, records any custom match on that node's
        // parent, and splits repeated names within one series into separate sibling nodes.
        Map customResult = chartData.getCustomResult();

        //比较matchResult和名称是否匹配
        String matchAreaName = ChartGEOJSONHelper.matchArea(areaName, matchResultGeoJSON, customResult);

        VanChartDrillMapDataPoint informOfArea = nodeMap.get(StringUtils.isNotEmpty(matchAreaName) ? matchAreaName : areaName);

        // The custom mapping for this raw name is copied onto the parent, whose map is created on
        // first need, so each parent collects the custom matches of its children.
        if (informOfArea != null && informOfArea.getParent() != null) {//保存自定义匹配信息
            if (informOfArea.getParent().getCustomResult() == null) {
                informOfArea.getParent().setCustomResult(new HashMap());
            }
            if (customResult.containsKey(areaName)) {
                ((Map) informOfArea.getParent().getCustomResult()).put(areaName, customResult.get(areaName));
            }
        }

        // Example: a series lists area X twice. The first call returns X's node and records X. The
        // second call finds X recorded and returns a new sibling with a null value, the given
        // layer as its level, and the same name and parent, so both values get their own point.
        if (informOfArea != null && useAreaName.contains(areaName)) {

            //生成一个相同的inform方便区分
            VanChartDrillMapDataPoint newInform = new VanChartDrillMapDataPoint();
            newInform.setValueIsNull(true);
            newInform.setLevel(layer);
            newInform.setMapAreaName(areaName);
            newInform.setParent(informOfArea.getParent());
            if (informOfArea.getParent() != null) {
                informOfArea.getParent().addChildren(newInform);
            }

            informOfArea = newInform;
        }

        useAreaName.add(areaName);
        return informOfArea;
    }

    /**
     * 给父点位添加第一系列名称
     *
     * @param childInform 地区
     * @param seriesName  系列名称
     */
    private void addFirstSeriesName(VanChartDrillMapDataPoint childInform, String seriesName) {
        VanChartDrillMapDataPoint parentInform = childInform.getParent();

        // Climbs while the parent has no series name yet. Each such ancestor gets the zoom level
        // for its own level, this series as first series typed by the child's level, validity and
        // the series name. The first ancestor that already has a name ends the climb, so later
        // leaves of the same branch stop at once.
        if (parentInform != null && parentInform.getSeriesName() == null) {
            parentInform.setZoomListener(getZoomListener(parentInform.getLevel()));
            parentInform.setFirstSeriesName(seriesName, getChartType(childInform.getLevel()));
            parentInform.setValid();
            parentInform.setSeriesName(seriesName);
            addFirstSeriesName(parentInform, seriesName);
        }

    }

    /**
     * 先视图的角度添加属性配置，地区颜色等
     *
     * @param inform 根节点
     * @param isFromBottom 是否从最底层数据开始
     */
    private void dealSeriesAndPointAttr(VanChartDrillMapDataPoint inform, boolean isFromBottom) {
        // A null root does nothing. The two flags, which record whether any area or point
        // conditions exist, are computed once and passed down the whole recursion.
        if (inform != null) {
            //主地图的颜色类型
            ConditionCollection plotConditionCollection = getConditionCollection();
            boolean hasPlotCondition = plotConditionCollection.getConditionAttrSize() > 0;

            ConditionCollection pointConditionCollection = getPointConditionCollection();
            boolean hasPointCondition = pointConditionCollection.getConditionAttrSize() > 0;

            dealDrillMapDataPoint(isFromBottom, inform, hasPlotCondition, hasPointCondition, plotConditionCollection, pointConditionCollection);
        }
    }

    private void dealDrillMapDataPoint(boolean isFromBottom, VanChartDrillMapDataPoint inform, boolean hasPlotCondition, boolean hasPointCondition, ConditionCollection plotConditionCollection, ConditionCollection pointConditionCollection) {

        // Colors are looked up by the key that dealNodesAndData used for the points hanging under
        // this node. That key is 0 for every node in bottom mode, and otherwise the node's level
        // plus one.
        int level = isFromBottom ? 0 : inform.getLevel() + 1;

        Map<String, Color> seriesColors = levelSeriesColor.get(level);

        VanChartDataSeries firstSeries = (VanChartDataSeries) inform.getFirstSeries();
        // The first series is handled first and may descend into deeper nodes; the other series
        // are styled but never descended.
        dealSeriesAttr(true, isFromBottom, seriesColors, firstSeries, hasPlotCondition, hasPointCondition, plotConditionCollection, pointConditionCollection);

        Map<String, VanChartDataSeries> otherSeriesMap = inform.getOtherSeriesMap();
        for (String seName : otherSeriesMap.keySet()) {
            VanChartDataSeries series = otherSeriesMap.get(seName);
            dealSeriesAttr(false, isFromBottom, seriesColors, series, hasPlotCondition, hasPointCondition, plotConditionCollection, pointConditionCollection);
        }
    }

    private void dealSeriesAttr(boolean isFirstSeries, boolean isFromBottom, Map<String, Color> seriesColor, VanChartDataSeries series, boolean hasPlotCondition, boolean hasPointCondition, ConditionCollection plotConditionCollection, ConditionCollection pointConditionCollection) {
        if (series == null) {
            return;
        }

        // Without stored colors for this level, the series is left unstyled and its points are not
        // descended either.
        if (seriesColor == null) {
            return;
        }

        // A series name missing from the color map gives a null default color.
        Color color = seriesColor.get(series.getSeriesName());
        series.setDefaultColor(color);

        // Area series use the plot condition collection and point series use the point collection;
        // the flag tells whether the chosen collection has any entries.
        boolean isAreaSeries = ComparatorUtils.equals(series.getChartType(), "areaMap");
        boolean hasCustomCondition = hasCustomCondition(isAreaSeries, hasPlotCondition, hasPointCondition);
        ConditionCollection conditionCollection = condition(isAreaSeries, plotConditionCollection, pointConditionCollection);

        dealDataSeriesOtherAttr(series, hasCustomCondition, conditionCollection);

        int dataPointCount = series.getDataPointCount();
        for (int i = 0; i < dataPointCount; i++) {
            VanChartDataPoint dataPoint = series.getDataPoint(i);
            dealDataPointOtherAttr(dataPoint, hasCustomCondition, conditionCollection, color, series);
            // Only first-series points that still have children are descended, which makes this a
            // depth-first walk of the tree along first-series points.
            if (isFirstSeries && dataPoint instanceof VanChartDrillMapDataPoint && !((VanChartDrillMapDataPoint) dataPoint).isLeaf()) {
                dealDrillMapDataPoint(isFromBottom, (VanChartDrillMapDataPoint) dataPoint, hasPlotCondition, hasPointCondition, plotConditionCollection, pointConditionCollection);
            }
        }
    }

    private boolean hasCustomCondition(boolean isAreaSeries, boolean hasPlotCondition, boolean hasPointCondition) {
        return isAreaSeries ? hasPlotCondition : hasPointCondition;
    }

    private ConditionCollection condition(boolean isAreaSeries, ConditionCollection plotConditionCollection, ConditionCollection pointConditionCollection) {
        return isAreaSeries ? plotConditionCollection : pointConditionCollection;
    }

    @Override
    public ChartData defaultChartData() {
        // Marks the plot as showing default data before returning one of the shared static
        // samples.
        useDefaultChartData = true;
        switch (getMapType()) {
            case AREA:
                return AREA_MAP_DATA;
            case POINT:
                return POINT_MAP_DATA;
            default:
                // For CUSTOM or any other type, the first layer's type decides, and an empty layer
                // list gives the area sample.
                if (layerMapTypeList.size() > 0) {
                    return layerMapTypeList.get(0) == MapType.POINT ? POINT_MAP_DATA : AREA_MAP_DATA;
                } else {
                    return AREA_MAP_DATA;
                }
        }
    }

    /**
     * Shared sample: one "sales" series of two localized area names with values 100 and 200. It is
     * built as a single per-layer data set, not bottom data, so it takes the per-layer path.
     */
    private static DrillMapChartData AREA_MAP_DATA;

    static {
        AREA_MAP_DATA = new DrillMapChartData();
        List area = new ArrayList();
        area.add(new MapAreaNameValue(Inter.getLocText("Fine-Engine_Chart_JiangSu"), null, null, 100d, true));
        area.add(new MapAreaNameValue(Inter.getLocText("Fine-Engine_Chart_XiZang"), null, null, 200d, true));

        VanChartMapChartData vanChartDrillMapChartData = new VanChartMapChartData();
        vanChartDrillMapChartData.addSeries("sales", area);
        AREA_MAP_DATA.setFromBottomData(false);
        AREA_MAP_DATA.addSingleLayerChartData(vanChartDrillMapChartData);
    }

    /**
     * Same two names and values as the area sample, but each entry has two coordinates and passes
     * false where the area sample passes true.
     */
    private static DrillMapChartData POINT_MAP_DATA;

    static {
        POINT_MAP_DATA = new DrillMapChartData();
        List point = new ArrayList();
        point.add(new MapAreaNameValue(Inter.getLocText("Fine-Engine_Chart_JiangSu"), 118.8586, 32.9150, 100d, false));
        point.add(new MapAreaNameValue(Inter.getLocText("Fine-Engine_Chart_XiZang"), 87.8695, 31.6846, 200d, false));

        VanChartMapChartData vanChartDrillMapChartData = new VanChartMapChartData();
        vanChartDrillMapChartData.addSeries("sales", point);

        POINT_MAP_DATA.setFromBottomData(false);
        POINT_MAP_DATA.addSingleLayerChartData(vanChartDrillMapChartData);
    }

    @Override
    public String getPlotID() {
        return VAN_CHART_DRILL_MAP_ID;
    }

    /**
     * Adds the layer lists, drill tools, drill-up link and match results to the inherited
     * comparison.
     */
    public boolean equals(Object obj) {
        return obj instanceof VanChartDrillMapPlot
                && super.equals(obj)
                && ComparatorUtils.equals(((VanChartDrillMapPlot) obj).getLayerLevelList(), getLayerLevelList())
                && ComparatorUtils.equals(((VanChartDrillMapPlot) obj).getLayerMapTypeList(), getLayerMapTypeList())
                && ComparatorUtils.equals(((VanChartDrillMapPlot) obj).getDrillMapTools(), getDrillMapTools())
                && ComparatorUtils.equals(((VanChartDrillMapPlot) obj).getDrillUpHyperLink(), getDrillUpHyperLink())
                && ComparatorUtils.equals(((VanChartDrillMapPlot) obj).getMatchResultList(), getMatchResultList());
    }

    /**
     * Folds each field's hash in with multiplier 31, starting from 0 and counting a null field as
     * 0.
     */
    public int hashCode() {
        int result = 0;
        result = 31 * result + (layerMapTypeList != null ? layerMapTypeList.hashCode() : 0);
        result = 31 * result + (layerLevelList != null ? layerLevelList.hashCode() : 0);
        result = 31 * result + (drillMapTools != null ? drillMapTools.hashCode() : 0);
        result = 31 * result + (levelSeriesColor != null ? levelSeriesColor.hashCode() : 0);
        result = 31 * result + (matchResultList != null ? matchResultList.hashCode() : 0);
        return result;
    }


    /**
     * Each list is copied into a new list, so edits to the clone's lists don't reach the original;
     * the list elements themselves are reused. The drill tools, and the drill-up link when set,
     * are cloned.
     */
    public Object clone() throws CloneNotSupportedException {
        VanChartDrillMapPlot cloned = (VanChartDrillMapPlot) super.clone();

        List<MapType> maptypes = new ArrayList<MapType>();
        for (MapType type : layerMapTypeList) {
            maptypes.add(type);
        }
        cloned.setLayerMapTypeList(maptypes);

        List<ZoomLevel> levels = new ArrayList<ZoomLevel>();
        for (ZoomLevel level : layerLevelList) {
            levels.add(level);
        }
        cloned.setLayerLevelList(levels);

        cloned.setDrillMapTools((DrillMapTools) this.getDrillMapTools().clone());

        if (this.drillUpHyperLink != null) {
            cloned.drillUpHyperLink = (NameJavaScriptGroup) this.drillUpHyperLink.clone();
        }

        List<MapMatchResult> resultList = new ArrayList<MapMatchResult>();
        for (MapMatchResult result : matchResultList) {
            resultList.add(result);
        }
        cloned.setMatchResultList(resultList);

        return cloned;
    }

    /**
     * Reads one hyperlink group and stores it as the plot's hot hyperlink.
     */
    protected void readJavaScriptGroupXML(XMLableReader reader) {
        NameJavaScriptGroup nameHyperLink = (NameJavaScriptGroup) reader.readXMLObject(new NameJavaScriptGroup());
        this.setHotHyperLink(nameHyperLink);
    }

    /**
     * The inherited reader runs first, and then each child tag here fills one field. The list tags
     * clear their list before reading, so reading into a used plot replaces the entries rather
     * than appending.
     */
    protected void readPlotXML(XMLableReader reader) {
        super.readPlotXML(reader);

        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if (tagName.equals("layerMapTypeList")) {
                layerMapTypeList.clear();
                reader.readXMLObject(new XMLReadable() {
                    public void readXML(XMLableReader reader) {
                        if (reader.isChildNode()) {
                            if (reader.getTagName().equals("single")) {
                                // A single element without a type attribute reads as AREA.
                                String type = reader.getAttrAsString("type", MapType.AREA.getStringType());
                                layerMapTypeList.add(MapType.parse(type));
                            }
                        }
                    }
                });
            } else if (tagName.equals("layerLevelList")) {
                layerLevelList.clear();
                reader.readXMLObject(new XMLReadable() {
                    public void readXML(XMLableReader reader) {
                        if (reader.getTagName().equals("single")) {
                            // Zoom levels are stored as enum ordinals by writeXML, so saved files
                            // depend on the order of the ZoomLevel constants. A missing attribute
                            // reads as AUTO.
                            int level = reader.getAttrAsInt("level", ZoomLevel.AUTO.ordinal());
                            layerLevelList.add(ZoomLevel.parseInt(level));
                        }
                    }
                });
            } else if (tagName.equals("DrillMapTools")) {
                setDrillMapTools((DrillMapTools) reader.readXMLObject(new DrillMapTools()));
            } else if (ComparatorUtils.equals(tagName, "drillUpHyperLink")) {
                drillUpHyperLink = (NameJavaScriptGroup) reader.readXMLObject(new NameJavaScriptGroup());
            } else if (tagName.equals("matchResultList")) {
                matchResultList.clear();
                reader.readXMLObject(new XMLReadable() {
                    public void readXML(XMLableReader reader1) {
                        if (reader1.getTagName().equals("matchResult")) {
                            // Each matchResult child becomes one MapMatchResult appended in file
                            // order, which keeps the level indexing that getMatchResult relies on.
                            MapMatchResult result = (MapMatchResult) reader.readXMLObject(new MapMatchResult());
                            matchResultList.add(result);
                        }
                    }
                });
            }
        }
    }

    /**
     * Writes after the inherited XML, using the tag names readPlotXML looks for. The drill-up link
     * tag is left out when unset, and each match result is wrapped in its own matchResult tag.
     */
    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);

        writer.startTAG("layerMapTypeList");
        for (MapType adMapType : layerMapTypeList) {
            writer.startTAG("single")
                    .attr("type", adMapType.getStringType())
                    .end();
        }
        writer.end();

        writer.startTAG("layerLevelList");
        for (ZoomLevel level : layerLevelList) {
            writer.startTAG("single")
                    .attr("level", level.ordinal())
                    .end();
        }
        writer.end();

        if (drillUpHyperLink != null) {
            writer.startTAG("drillUpHyperLink");
            drillUpHyperLink.writeXML(writer);
            writer.end();
        }

        // The drill tools write their own element, which readPlotXML expects under the tag
        // DrillMapTools.
        drillMapTools.writeXML(writer);
        writer.startTAG("matchResultList");
        for (MapMatchResult result : matchResultList) {
            writer.startTAG("matchResult");
            result.writeXML(writer);
            writer.end();
        }
        writer.end();

    }

    /**
     * For CUSTOM plots the layer types are summarized: both area and point layers give
     * DRILL_CUSTOM, only point layers give POINT, and only area layers or an empty list give AREA.
     * Example: [AREA, POINT, AREA] gives DRILL_CUSTOM. Other plot types are returned unchanged.
     */
    public MapType getAllLayersMapType() {
        switch (getMapType()) {
            case CUSTOM:
                boolean isAreaMap = false;
                boolean isNumberMap = false;
                for (MapType mapType : layerMapTypeList) {
                    isAreaMap = isAreaMap || mapType == MapType.AREA;
                    isNumberMap = isNumberMap || mapType == MapType.POINT;
                }
                if (isAreaMap && isNumberMap) {
                    return MapType.DRILL_CUSTOM;
                } else if (isNumberMap) {
                    return MapType.POINT;
                } else {
                    return MapType.AREA;
                }
            default:
                return getMapType();
        }
    }

    @Override
    public HyperLinkPara[] hyperLinkParas() {
        return HyperLinkParaHelper.MAP;
    }

    /**
     * 获取属性配置
     */
    @Override
    public void addAttributeConfig(JSONObject cons, ChartWebParaProvider webPara, ChartDataDefinitionProvider sdp) {
        super.addAttributeConfig(cons, webPara, sdp);
        // Adds the per-layer data array under the key dataStore, after the inherited attributes.
        cons.put("dataStore", createStoreDataAttributeConfig(webPara, sdp));
    }

    @Override
    public void addMarkAttrConfig(JSONArray markAttrJSONArray, ChartWebParaProvider webData, ChartDataDefinitionProvider sdp)
            throws JSONException {
        // Without a data definition provider, no mark attributes are added. CUSTOM plots get both
        // the area and the point mark attributes.
        if (sdp == null) {
            return;
        }
        switch (getMapType()) {
            case AREA:
                addAreaMapMarkAttributeConfig(markAttrJSONArray, webData, sdp);
                break;
            case POINT:
                addPointMapMarkAttributeConfig(markAttrJSONArray, webData, sdp);
                break;
            case CUSTOM:
                addAreaMapMarkAttributeConfig(markAttrJSONArray, webData, sdp);
                addPointMapMarkAttributeConfig(markAttrJSONArray, webData, sdp);
                break;
        }
    }

    private JSONArray createStoreDataAttributeConfig(ChartWebParaProvider webPara, ChartDataDefinitionProvider sdp) {
        JSONArray dataArray = new JSONArray();
        if (sdp == null) {
            return dataArray;
        }
        // The revert processor turns the provider's result into a list of data definitions, which
        // the loop below reads by layer index.
        DrillMapDataRevertProcessor processor = new DrillMapDataRevertProcessor(getGeoUrl());
        List<AbstractDataDefinition> dataDefinition = sdp.result(processor).getResult();
        int layerSize = layerMapTypeList.size();
        // Loops over layerMapTypeList, so layerLevelList and the definition list need at least as
        // many entries, or the get calls throw. AREA layers use the plot conditions and any other
        // layer uses the point conditions. Each layer's JSON object is appended in layer order.
        for (int i = 0; i < layerSize; i++) {
            MapType mapType = layerMapTypeList.get(i);
            ZoomLevel zoomLevel = layerLevelList.get(i);
            AbstractDataDefinition layerDefinition = dataDefinition.get(i);
            ConditionCollection conditionCollection = mapType == MapType.AREA ? getConditionCollection() : getPointConditionCollection();

            JSONObject layerJsonObject = new JSONObject();
            layerDefinition.result(new SingleMapDataResultProcessor(layerJsonObject, mapType, conditionCollection, webPara));
            dataArray.put(layerJsonObject);
        }
        return dataArray;
    }

    @Override
    protected void addJSONAboutData(ChartDataDefinitionProvider sdp, JSONObject cons, MapType mapType, ChartWebParaProvider webPara) {
        //在createStoreDataAttributeConfig中处理，这里不用做处理
    }
}
