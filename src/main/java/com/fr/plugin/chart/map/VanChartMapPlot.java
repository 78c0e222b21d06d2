/*
 * Holds the settings of a map chart that draws an area layer, a point layer, a line layer, or all
 * three together in CUSTOM mode, and turns map chart data into series on a map plot glyph.
 * createPlotGlyph copies the per-layer hyperlinks, point conditions and line data processor onto a
 * new VanChartMapPlotGlyph. install4PlotGlyph then copies the map settings, using paramUrl instead
 * of geoUrl when dealFormula has already resolved a parameter path. addSeries2PlotGlyph loads the
 * geo JSON's area names into areaNameList and builds series per layer through initDataSeries,
 * which drops entries that neither match a known area nor carry numeric coordinates. The rest
 * saves the settings as XML, clones and compares them, and writes per-layer mark, label, tooltip
 * and data configuration into JSON.
 */
package com.fr.plugin.chart.map;

import com.fr.base.BaseFormula;
import com.fr.base.FormulaBuilder;
import com.fr.base.Utils;
import com.fr.base.background.ColorBackground;
import com.fr.base.background.ImageFileBackground;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.base.chart.chartdata.model.NormalDataModel;
import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chart.ChartWebParaProvider;
import com.fr.chart.base.AttrAlpha;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.chart.chartattr.Plot;
import com.fr.chart.chartglyph.ConditionAttr;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.chartx.attr.ZoomAttribute;
import com.fr.chartx.config.info.LabelConfig;
import com.fr.chartx.config.info.TooltipConfig;
import com.fr.chartx.data.ChartDataDefinitionProvider;
import com.fr.chartx.result.data.MapDataResultProcessor;
import com.fr.decision.webservice.v10.map.geojson.MapDataType;
import com.fr.decision.webservice.v10.map.geojson.bean.JSONMapper;
import com.fr.decision.webservice.v10.map.geojson.helper.GEOJSONHelper;
import com.fr.decision.webservice.v10.map.geojson.helper.GEOJSONUtils;
import com.fr.extended.chart.HyperLinkPara;
import com.fr.extended.chart.HyperLinkParaHelper;
import com.fr.general.ComparatorUtils;
import com.fr.general.Inter;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.js.NameJavaScriptGroup;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.locale.InterProviderFactory;
import com.fr.plugin.chart.ConfigHelper;
import com.fr.plugin.chart.ImageToJSONHelper;
import com.fr.plugin.chart.ToJSONHelper;
import com.fr.plugin.chart.ToJSONUtils;
import com.fr.plugin.chart.attr.VanChartLegend;
import com.fr.plugin.chart.attr.VanChartTitle;
import com.fr.plugin.chart.attr.plot.VanChartPlot;
import com.fr.plugin.chart.base.AttrBorderWithAlpha;
import com.fr.plugin.chart.base.AttrEffect;
import com.fr.plugin.chart.base.AttrLabel;
import com.fr.plugin.chart.base.AttrTooltip;
import com.fr.plugin.chart.base.GisLayer;
import com.fr.plugin.chart.base.VanChartAttrMarker;
import com.fr.plugin.chart.base.ViewCenter;
import com.fr.plugin.chart.base.format.AttrTooltipAreaNameFormat;
import com.fr.plugin.chart.glyph.VanChartDataPoint;
import com.fr.plugin.chart.glyph.VanChartDataSeries;
import com.fr.plugin.chart.glyph.VanChartLegendGlyph;
import com.fr.plugin.chart.glyph.VanChartPlotGlyph;
import com.fr.plugin.chart.map.attr.AttrMapLabel;
import com.fr.plugin.chart.map.attr.AttrMapTooltip;
import com.fr.plugin.chart.map.combine.VanChartCombineMapPlotGlyphInterface;
import com.fr.plugin.chart.map.combine.VanChartMapBubblePlotGlyph;
import com.fr.plugin.chart.map.combine.VanChartMapScatterPlotGlyph;
import com.fr.plugin.chart.map.data.MapAreaNameValue;
import com.fr.plugin.chart.map.data.MapMatchResult;
import com.fr.plugin.chart.map.data.VanChartCustomMapChartData;
import com.fr.plugin.chart.map.data.VanChartMapChartData;
import com.fr.plugin.chart.map.line.condition.AttrCurve;
import com.fr.plugin.chart.map.line.condition.AttrLineEffect;
import com.fr.plugin.chart.map.server.ChartGEOJSONHelper;
import com.fr.plugin.chart.map.server.CompatibleGEOJSONHelper;
import com.fr.plugin.chart.marker.type.MarkerType;
import com.fr.plugin.chart.range.VanChartRangeLegend;
import com.fr.plugin.chart.range.VanChartRangeLegendGlyph;
import com.fr.plugin.chart.type.MapLinkKeyType;
import com.fr.plugin.chart.type.MapMarkerType;
import com.fr.plugin.chart.type.MapType;
import com.fr.plugin.chart.type.ZoomLevel;
import com.fr.stable.StableUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Defaults to the AREA map type; the area layer takes its conditions from the inherited condition
 * collection, while point and line layers keep the separate collections declared below.
 */
public class VanChartMapPlot extends VanChartPlot {

    /**
     * Returned by getPlotID as this plot's identifier.
     */
    public static final String VAN_CHART_MAP_ID = "VanChartMapPlot";

    /**
     * Chart type stamped on every area series by addAreaMapSeries, and the key under which that
     * layer's custom name map is stored on the glyph.
     */
    public static final String AREA_MAP_CHART_TYPE = "areaMap";

    /**
     * Chart type of line series; initDataSeries compares against it to decide whether an entry's
     * end area must also match a known area name.
     */
    public static final String LINE_MAP_CHART_TYPE = "lineMap";

    /**
     * Corner radius and alpha given to the range legend in initLegend.
     */
    private static final int ROUND_RADIUS = 2;
    private static final float LEGEND_ALPHA = 0.9f;

    /**
     * Width and height of the image marker built for the DEFAULT marker type in initDefaultMarker.
     */
    private static final int ICON_WIDTH = 18;
    private static final int ICON_HEIGHT = 56;

    /**
     * Zoom bounds written by createMapLayerAttributeConfig: the general range is 0 to 18, one
     * named layer is capped at 16 and another starts at 3.
     */
    private static final int MAX_ZOOM = 18;
    private static final int MIN_ZOOM = 0;
    private static final int BLUE_MAX_ZOOM = 16;

    private static final int GAODE_MIN_ZOOM = 3;

    // 地图类型
    private MapType mapType = MapType.AREA;
    //地图保存的url路径
    private String geoUrl;
    //底图
    private GisLayer gisLayer = new GisLayer();
    /**
     * Zoom level and view centre are copied to the glyph in install4PlotGlyph; the zoom level is
     * saved to XML as its enum ordinal.
     */
    private ZoomLevel zoomLevel = ZoomLevel.AUTO;
    private ViewCenter viewCenter = new ViewCenter();
    /**
     * Chooses the scatter or bubble glyph for point series in createPointMapPlotGlyph, and its
     * JSON string becomes the point series chart type.
     */
    private MapMarkerType mapMarkerType = MapMarkerType.DEFAULT;
    // 点图条件属性
    private ConditionCollection pointConditionCollection = new ConditionCollection();
    // 线图条件属性
    private ConditionCollection lineConditionCollection = new ConditionCollection();

    // 区域图的超链
    private NameJavaScriptGroup areaHotHyperLink;
    // 点图的超链
    private NameJavaScriptGroup pointHotHyperLink;
    // 线图的超链
    private NameJavaScriptGroup lineHotHyperLink;
    // 线图数据处理器
    private DataProcessor lineMapDataProcessor = new NormalDataModel();

    //空值颜色
    private Color nullValueColor = new Color(204, 204, 204);

    //区域名存储
    private Set<String> areaNameList = new HashSet<String>();

    /**
     * Set true by defaultChartData and copied onto the glyph by install4PlotGlyph, which resets it
     * to false right after, so it describes only the next install.
     */
    protected boolean useDefaultChartData = false;

    /**
     * Geo URL with its parameter segment replaced by a formula result; dealFormula fills or
     * empties it, and install4PlotGlyph uses it instead of geoUrl when it is non-empty.
     */
    private String paramUrl = "";

    //地图匹配结果
    private MapMatchResult matchResult = new MapMatchResult();

    /**
     * Sample data sets returned by defaultChartData; being static, every plot instance receives
     * the same objects, so a change made through one plot shows in all of them.
     */
    private static VanChartCustomMapChartData AREA_MAP_DATA = new VanChartCustomMapChartData();

    private static VanChartCustomMapChartData POINT_MAP_DATA = new VanChartCustomMapChartData();

    //组合图默认数据
    private static VanChartCustomMapChartData CUSTOM_MAP_DATA = new VanChartCustomMapChartData();

    private static VanChartCustomMapChartData LINE_MAP_DATA = new VanChartCustomMapChartData();

    private static final String ID_MAP_VAN_CHART = "com.fr.vanchart.map";

    static {
        // Area sample entries carry names only, null coordinates and true for the area-name flag,
        // so initDataSeries accepts them only if the name matches the loaded geo JSON.
        List<MapAreaNameValue> data = new ArrayList<MapAreaNameValue>();
        data.add(new MapAreaNameValue(Inter.getLocText("Fine-Engine_Chart_JiangSu"), null, null, 100d, true));
        data.add(new MapAreaNameValue(Inter.getLocText("Fine-Engine_Chart_XiZang"), null, null, 200d, true));
        VanChartMapChartData areaMapChartData = new VanChartMapChartData();
        areaMapChartData.addSeries("sales", data);
        AREA_MAP_DATA.setAreaMapChartData(areaMapChartData);

        List<MapAreaNameValue> data1 = new ArrayList<MapAreaNameValue>();
        // Point sample entries pass false for the area-name flag, so initDataSeries accepts them
        // through their numeric longitude and latitude rather than by name.
        data1.add(new MapAreaNameValue(Inter.getLocText("Fine-Engine_Chart_JiangSu"), 118.8586d, 32.915d, 100d, false));
        data1.add(new MapAreaNameValue(Inter.getLocText("Fine-Engine_Chart_XiZang"), 87.8695d, 31.6846d, 200d, false));
        VanChartMapChartData pointMapChartData = new VanChartMapChartData();
        pointMapChartData.addSeries("sales", data1);
        POINT_MAP_DATA.setPointMapCartData(pointMapChartData);

        List<MapAreaNameValue> data2 = new ArrayList<MapAreaNameValue>();
        // Line entries give a start name and coordinates, an end name and coordinates, then the
        // value and the flag; the two rows run in opposite directions.
        data2.add(new MapAreaNameValue(Inter.getLocText("Fine-Engine_Chart_JiangSu"), 118.8586d, 32.915d, Inter.getLocText("Fine-Engine_Chart_XiZang"), 87.8695d, 31.6846d, 100d, false));
        data2.add(new MapAreaNameValue(Inter.getLocText("Fine-Engine_Chart_XiZang"), 87.8695d, 31.6846d, Inter.getLocText("Fine-Engine_Chart_JiangSu"), 118.8586d, 32.915d, 200d, false));
        VanChartMapChartData lineMapChartData = new VanChartMapChartData();
        lineMapChartData.addSeries("sales", data2);
        LINE_MAP_DATA.setLineMapChartData(lineMapChartData);

        // The CUSTOM sample fills all three layers with one "sales" series each. Area puts sales
        // at index 0, the point series reuses colors[0], and the line series takes colors[2] while
        // the map keeps index 0.
        List<MapAreaNameValue> customAreaData = new ArrayList<MapAreaNameValue>();
        customAreaData.add(new MapAreaNameValue(Inter.getLocText("Fine-Engine_Chart_JiangSu"), null, null, 100d, true));
        customAreaData.add(new MapAreaNameValue(Inter.getLocText("Fine-Engine_Chart_XiZang"), null, null, 200d, true));
        VanChartMapChartData customAreaMapChartData = new VanChartMapChartData();
        customAreaMapChartData.addSeries("sales", customAreaData);
        CUSTOM_MAP_DATA.setAreaMapChartData(customAreaMapChartData);

        List<MapAreaNameValue> customData1 = new ArrayList<MapAreaNameValue>();
        customData1.add(new MapAreaNameValue(Inter.getLocText("Fine-Engine_Chart_JiangSu"), 118.8586d, 32.915d, 100d, false));
        customData1.add(new MapAreaNameValue(Inter.getLocText("Fine-Engine_Chart_XiZang"), 87.8695d, 31.6846d, 200d, false));
        VanChartMapChartData customPointMapChartData = new VanChartMapChartData();
        customPointMapChartData.addSeries("sales", customData1);
        CUSTOM_MAP_DATA.setPointMapCartData(customPointMapChartData);

        List<MapAreaNameValue> customLineData = new ArrayList<MapAreaNameValue>();
        VanChartMapChartData customLineMapChartData = new VanChartMapChartData();
        customLineData.add(new MapAreaNameValue(Inter.getLocText("Fine-Engine_Chart_JiangSu"), 118.8586d, 32.915d, Inter.getLocText("Fine-Engine_Chart_XiZang"), 87.8695d, 31.6846d, 100d, false));
        customLineData.add(new MapAreaNameValue(Inter.getLocText("Fine-Engine_Chart_XiZang"), 87.8695d, 31.6846d, Inter.getLocText("Fine-Engine_Chart_JiangSu"), 118.8586d, 32.915d, 200d, false));
        customLineMapChartData.addSeries("sales", customLineData);
        CUSTOM_MAP_DATA.setLineMapChartData(customLineMapChartData);
    }

    public DataProcessor getLineMapDataProcessor() {
        return lineMapDataProcessor;
    }

    /**
     * The glyph receives this processor in createPlotGlyph; clone calls clone on it without a null
     * check, while writeXML skips it when it is null.
     */
    public void setLineMapDataProcessor(DataProcessor lineMapDataProcessor) {
        this.lineMapDataProcessor = lineMapDataProcessor;
    }

    /**
     * 组合图中的超链设置
     */
    public NameJavaScriptGroup getHotHyperLink() {
        // With per-layer links on, the link returned depends on mapType; a subclass that turns
        // useDiffHyperLink off gets the single inherited link instead.
        if (useDiffHyperLink()) {
            switch (this.getMapType()) {
                case POINT:
                    return pointHotHyperLink;
                case LINE:
                    return lineHotHyperLink;
                case AREA:
                    return areaHotHyperLink;
                // CUSTOM has no single link because its three layer links stay separate;
                // getHyperlinkCount sums them instead of calling this method.
                case CUSTOM:
                    return null;
                default:
                    return areaHotHyperLink;
            }
        }
        return super.getHotHyperLink();
    }

    /**
     * 默认使用三种超链
     */
    protected boolean useDiffHyperLink() {
        // Read by getHotHyperLink and getHyperlinkCount; overriding it to return false makes both
        // use the inherited single hyperlink.
        return true;
    }

    public NameJavaScriptGroup getAreaHotHyperLink() {
        return areaHotHyperLink;
    }

    public NameJavaScriptGroup getPointHotHyperLink() {
        return pointHotHyperLink;
    }

    public NameJavaScriptGroup getLineHotHyperLink() {
        return lineHotHyperLink;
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

    public GisLayer getGisLayer() {
        return gisLayer;
    }

    /**
     * writeXML and clone use the gis layer without a null check, so it should not be set to null;
     * the same holds for the view centre.
     */
    public void setGisLayer(GisLayer gisLayer) {
        this.gisLayer = gisLayer;
    }

    public Color getNullValueColor() {
        return nullValueColor;
    }

    /**
     * Null is allowed: writeXML then omits the nullvaluecolor attribute, and readPlotXML stores
     * null when that attribute is absent.
     */
    public void setNullValueColor(Color nullValueColor) {
        this.nullValueColor = nullValueColor;
    }

    public ConditionCollection getPointConditionCollection() {
        return pointConditionCollection;
    }

    /**
     * writeXML and clone use this collection without a null check, while dealFormula checks it;
     * readConditionCollection returns null when its wrapper tag has no child. The line collection
     * below follows the same rules.
     */
    public void setPointConditionCollection(ConditionCollection pointConditionCollection) {
        this.pointConditionCollection = pointConditionCollection;
    }

    public ConditionCollection getLineConditionCollection() {
        return lineConditionCollection;
    }

    public void setLineConditionCollection(ConditionCollection lineConditionCollection) {
        this.lineConditionCollection = lineConditionCollection;
    }

    public MapMarkerType getMapMarkerType() {
        return mapMarkerType;
    }

    public void setMapMarkerType(MapMarkerType mapMarkerType) {
        this.mapMarkerType = mapMarkerType;
    }

    public ViewCenter getViewCenter() {
        return viewCenter;
    }

    public void setViewCenter(ViewCenter viewCenter) {
        this.viewCenter = viewCenter;
    }

    public ZoomLevel getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(ZoomLevel zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public String getGeoUrl() {
        return geoUrl;
    }

    /**
     * readPlotXML stores an empty string when the attribute is missing, and checkGEOUrl then
     * rewrites the value in place.
     */
    public void setGeoUrl(String geoUrl) {
        this.geoUrl = geoUrl;
    }

    public MapType getMapType() {
        return mapType;
    }

    /**
     * mapType chooses the layers built in addSeries2PlotGlyph, the sample data, the hyperlink slot
     * and most per-layer switches below.
     */
    public void setMapType(MapType mapType) {
        this.mapType = mapType;
    }

    public VanChartMapPlot() {
        // A plot built without arguments is an area map.
        this(MapType.AREA);
    }

    public VanChartMapPlot(MapType mapType) {
        this.mapType = mapType;
    }

    public MapMatchResult getMatchResult() {
        return matchResult;
    }

    public MapMatchResult getMatchResult(int mapType) {
        // The argument is not used; every call returns the single stored result.
        return getMatchResult();
    }

    public void setMatchResult(MapMatchResult matchResult) {
        this.matchResult = matchResult;
    }

    @Override
    protected VanChartLegend initLegend() {
        // Range legend with a white background, no shadow, radius 2 and alpha 0.9;
        // createLegendGlyph later links its range legend glyph to the map glyph.
        VanChartRangeLegend legend = new VanChartRangeLegend();
        legend.setBackground(ColorBackground.getInstance(Color.WHITE));
        legend.setRoundRadius(ROUND_RADIUS);
        legend.setAlpha(LEGEND_ALPHA);
        legend.setShadow(false);
        return legend;
    }

    public int getDetailType() {
        // Depends on the declaration order of MapType, so reordering that enum changes this
        // number.
        return this.getMapType().ordinal();
    }

    @Override
    public VanChartTitle getDefaultTitle() {
        // The title is hidden by default and has a white background at 0.75 alpha.
        VanChartTitle title = new VanChartTitle();
        title.setTitleVisible(false);
        title.setAlpha(0.75f);
        title.setBackground(ColorBackground.getInstance(Color.WHITE));
        return title;
    }

    @Override
    public AttrTooltip getDefaultAttrTooltip() {
        return ConfigHelper.getMapDefaultTooltip();
    }

    public AttrTooltip getDefaultRefreshAttrTooltip() {

        // The area-name category format is set before the category part is enabled, so the enable
        // call reaches the new format. Series, value and changed value are enabled as well, and
        // several series may show together.
        AttrTooltip attrTooltip = new AttrTooltip();

        AttrTooltipAreaNameFormat attrKeyFormat = new AttrTooltipAreaNameFormat();
        attrTooltip.getContent().setCategoryFormat(attrKeyFormat);

        attrTooltip.getContent().getSeriesFormat().setEnable(true);
        attrTooltip.getContent().getValueFormat().setEnable(true);
        attrTooltip.getContent().getCategoryFormat().setEnable(true);
        attrTooltip.getContent().getChangedValueFormat().setEnable(true);
        attrTooltip.setShowMutiSeries(true);

        return attrTooltip;
    }

    public AttrLabel getDefaultAttrLabel() {
        return ConfigHelper.getMapDefaultLabel();
    }

    @Override
    protected void dealDataSeriesCustomCondition(VanChartDataSeries series, ConditionCollection conditionCollection) {
        // Applies the four series-level attributes in this order: alpha, background, marker and
        // bubble.
        dealDataSeriesAttrAlphaCustomCondition(series, conditionCollection);
        dealDataSeriesAttrBackgroundCustomCondition(series, conditionCollection);
        dealDataSeriesAttrMarkerCustomCondition(series, conditionCollection);
        dealDataSeriesAttrBubbleCustomCondition(series, conditionCollection);
    }

    @Override
    protected void dealDataPointCustomCondition(VanChartDataPoint dataPoint, ConditionCollection conditionCollection, VanChartDataSeries dataSeries) {
        // Applies every point-level attribute; the curve and line-effect steps cast the point to
        // VanChartMapDataPoint.
        dealDataPointAttrFloatColorCustomCondition(dataPoint, conditionCollection);
        dealDataPointAttrTooltipCustomCondition(dataPoint, conditionCollection);
        dealDataPointAttrLabelCustomCondition(dataPoint, conditionCollection);
        dealDataPointAttrBackgroundCustomCondition(dataPoint, conditionCollection);
        dealDataPointAttrAlphaCustomCondition(dataPoint, conditionCollection);
        dealDataPointAttrBorderWithAlphaCustomCondition(dataPoint, conditionCollection);
        dealDataPointAttrMarkerCustomCondition(dataPoint, conditionCollection);
        dealDataPointAttrBubbleCustomCondition(dataPoint, conditionCollection, dataSeries);
        dealDataPointAttrEffectCustomCondition(dataPoint, conditionCollection);
        dealDataPointAttrCurveCustomCondition(dataPoint, conditionCollection);
        dealDataPointAttrLineEffectCustomCondition(dataPoint, conditionCollection);
    }

    private void dealDataPointAttrLineEffectCustomCondition(VanChartDataPoint dataPoint, ConditionCollection conditionCollection) {
        // The cast holds because createDataPoint returns VanChartMapDataPoint; a subclass that
        // overrides it must keep that type.
        AttrLineEffect attrLineEffect = (AttrLineEffect) conditionCollection.getCustomDataSeriesCondition(AttrLineEffect.class, dataPoint);
        ((VanChartMapDataPoint) dataPoint).setAttrLineEffect(attrLineEffect);
    }

    private void dealDataPointAttrCurveCustomCondition(VanChartDataPoint dataPoint, ConditionCollection conditionCollection) {
        // Has the same cast requirement as the line-effect step; the curve found is stored as is.
        AttrCurve attrCurve = (AttrCurve) conditionCollection.getCustomDataSeriesCondition(AttrCurve.class, dataPoint);
        ((VanChartMapDataPoint) dataPoint).setAttrCurve(attrCurve);
    }

    private void dealDataPointAttrBorderWithAlphaCustomCondition(VanChartDataPoint dataPoint, ConditionCollection conditionCollection) {
        // The matching border-with-alpha condition is used as the point border.
        AttrBorderWithAlpha customDataSeriesCondition = (AttrBorderWithAlpha) conditionCollection.getCustomDataSeriesCondition(AttrBorderWithAlpha.class, dataPoint);
        dataPoint.setBorder(customDataSeriesCondition);
    }

    public PlotGlyph createPlotGlyph(ChartData data) {
        // The glyph gets the area, point and line links and the point condition collection before
        // install4PlotGlyph fills in the map settings and series.
        VanChartMapPlotGlyph mapPlotGlyph = new VanChartMapPlotGlyph();
        mapPlotGlyph.setAreaHotHyperLink(getAreaHotHyperLink());
        mapPlotGlyph.setPointHotHyperLink(getPointHotHyperLink());
        mapPlotGlyph.setLineHotHyperLink(getLineHotHyperLink());
        mapPlotGlyph.setPointConditionCollection(getPointConditionCollection());
        mapPlotGlyph.setLineMapDataProcessor(getLineMapDataProcessor());

        install4PlotGlyph(mapPlotGlyph, data);
        return mapPlotGlyph;
    }

    /**
     * 按图层类型获取超链
     */
    public NameJavaScriptGroup getHotHyperLink(String key) {

        // Keys that parse to AREA or LINE get their layer's link; every other parsed type falls
        // through to the point link.
        MapLinkKeyType type = MapLinkKeyType.parse(key);

        switch (type) {
            case AREA:
                return getAreaHotHyperLink();
            case LINE:
                return getLineHotHyperLink();
            default:
                return getPointHotHyperLink();
        }

    }

    @Override
    public VanChartLegendGlyph createLegendGlyph(PlotGlyph plotGlyph) {
        // Links the range legend glyph to the map glyph only when both objects are of those types;
        // in every case the legend glyph is returned unchanged.
        VanChartLegendGlyph lg = super.createLegendGlyph(plotGlyph);
        if (plotGlyph instanceof VanChartMapPlotGlyph && lg instanceof VanChartRangeLegendGlyph) {
            ((VanChartMapPlotGlyph) plotGlyph).setRangeLegendGlyph((VanChartRangeLegendGlyph) lg);
        }
        return lg;
    }

    /**
     * 初始化VanChartMapPlotGlyph
     */
    public void install4PlotGlyph(VanChartMapPlotGlyph mapPlotGlyph, ChartData data) {

        // These must be set before series are added, because addSeries2PlotGlyph reads the geo URL
        // back from the glyph to load area names.
        mapPlotGlyph.setMapType(getMapType());
        // An empty paramUrl means no parameter was resolved, so the saved geoUrl is used.
        mapPlotGlyph.setGeoUrl(StringUtils.isEmpty(paramUrl) ? getGeoUrl() : paramUrl);
        mapPlotGlyph.setGisLayer(getGisLayer());
        mapPlotGlyph.setViewCenter(getViewCenter());
        mapPlotGlyph.setZoomLevel(getZoomLevel());
        mapPlotGlyph.setMapMarkerType(getMapMarkerType());
        mapPlotGlyph.setNullValueColor(getNullValueColor());
        mapPlotGlyph.setUseDefaultChartData(useDefaultChartData);

        super.install4PlotGlyph(mapPlotGlyph, data);

        // Clearing the flag here means it applies to a single install; defaultChartData must be
        // called again to set it.
        useDefaultChartData = false;
    }

    private JSONMapper getGeoJSON(String geoURL) {
        // POINT and LINE load through the point loader, AREA through the area loader, and CUSTOM
        // or any other type through the general loader; the result may be null.
        switch (mapType) {
            case POINT:
                return CompatibleGEOJSONHelper.getPointGeoJSON(geoURL);
            case LINE:
                // 跟点同理
                return CompatibleGEOJSONHelper.getPointGeoJSON(geoURL);
            case AREA:
                return CompatibleGEOJSONHelper.getAreaGeoJSON(geoURL);
            case CUSTOM:
            default:
                return CompatibleGEOJSONHelper.getGeoJSON(geoURL);
        }
    }

    protected void addSeries2PlotGlyph(VanChartPlotGlyph plotGlyph, ChartData chartData) {
        // Only VanChartCustomMapChartData carries the per-layer lists; any other data, or null,
        // adds no series.
        if (chartData == null || !(chartData instanceof VanChartCustomMapChartData)) {
            return;
        }
        JSONMapper mapper = getGeoJSON(((VanChartMapPlotGlyph) plotGlyph).getGeoUrl());
        // Without a mapper, the area-name set keeps the value from the previous call, or the
        // initial empty set, so named entries are checked against that.
        if (mapper != null) {
            this.areaNameList = mapper.calculateAreaNames();
        }
        VanChartCustomMapChartData mapChartData = (VanChartCustomMapChartData) chartData;
        // A name-to-color-index map shared by all layers, and a name-to-series-list map that keeps
        // insertion order and groups same-named series from different layers.
        Map<String, Integer> seriesNameAndIndexMap = new HashMap<String, Integer>();
        Map<String, List<VanChartDataSeries>> seriesNameAndSeriesListMap = new LinkedHashMap<String, List<VanChartDataSeries>>();
        List areaSeriesNameList = mapChartData.getAreaSeriesNameList();
        // A null name list counts as zero here so that the color array can be sized.
        int areaSeriesNameListCount = areaSeriesNameList == null ? 0 : areaSeriesNameList.size();
        List pointSeriesNameList = mapChartData.getPointSeriesNameList();
        int pointSeriesNameListCount = pointSeriesNameList == null ? 0 : pointSeriesNameList.size();
        List lineSeriesNameList = mapChartData.getLineSeriesNameList();
        int lineSeriesNameListCount = lineSeriesNameList == null ? 0 : lineSeriesNameList.size();
        // One color per series across all layers; with two area, one point and one line series,
        // four colors are made.
        Color[] colors = ChartBaseUtils.createFillColorArray(getPlotFillStyle(), areaSeriesNameListCount + pointSeriesNameListCount + lineSeriesNameListCount);

        VanChartCombineMapPlotGlyphInterface pointPlotGlyph = null;
        // Single-layer types start their index at 0. CUSTOM runs area first, then point offset by
        // the area count, then line offset by area plus point count; with 2, 1 and 1 series the
        // indexes are 0 to 1, then 2, then 3.
        switch (mapType) {
            case POINT:
                pointPlotGlyph = addPointMapSeries(mapChartData, plotGlyph, seriesNameAndIndexMap, colors, 0, seriesNameAndSeriesListMap);
                break;
            case LINE:
                addLineMapSeries(mapChartData, plotGlyph, seriesNameAndIndexMap, colors, 0, seriesNameAndSeriesListMap);
                break;
            case AREA:
                addAreaMapSeries(mapChartData, plotGlyph, seriesNameAndIndexMap, colors, seriesNameAndSeriesListMap);
                break;
            case CUSTOM:
                addAreaMapSeries(mapChartData, plotGlyph, seriesNameAndIndexMap, colors, seriesNameAndSeriesListMap);
                pointPlotGlyph = addPointMapSeries(mapChartData, plotGlyph, seriesNameAndIndexMap, colors, areaSeriesNameListCount, seriesNameAndSeriesListMap);
                addLineMapSeries(mapChartData, plotGlyph, seriesNameAndIndexMap, colors, areaSeriesNameListCount + pointSeriesNameListCount, seriesNameAndSeriesListMap);
                break;
            default:
        }
        // pointPlotGlyph stays null for AREA and LINE maps.
        if (plotGlyph != null && plotGlyph instanceof VanChartMapPlotGlyph) {
            ((VanChartMapPlotGlyph) plotGlyph).setSeriesNameAndIndexMap(seriesNameAndIndexMap);
            ((VanChartMapPlotGlyph) plotGlyph).setSeriesNameAndSeriesListMap(seriesNameAndSeriesListMap);
            ((VanChartMapPlotGlyph) plotGlyph).setPointMapPlotGlyph(pointPlotGlyph);
        }
    }

    private void addAreaMapSeries(VanChartCustomMapChartData mapChartData, VanChartPlotGlyph plotGlyph,
                                  Map<String, Integer> seriesNameAndIndexMap, Color[] colors,
                                  Map<String, List<VanChartDataSeries>> seriesNameAndSeriesListMap) {
        ConditionCollection conditionCollection = getConditionCollection();
        // Gradient handling is switched on when the main collection holds any condition attribute.
        boolean applyGradient = conditionCollection.getConditionAttrSize() > 0;
        List areaSeriesNameList = mapChartData.getAreaSeriesNameList();
        // The list size is read directly, so the area name list must be non-null when this runs.
        int count = areaSeriesNameList.size();
        Map<String, String> areaCustom = mapChartData.getAreaCustom();
        for (int i = 0; i < count; i++) {
            Object seriesName = areaSeriesNameList.get(i);
            String series = Utils.objectToString(seriesName);
            List<MapAreaNameValue> areaData = mapChartData.getAreaSeries(seriesName);
            // Area series run first, so the loop index is both the color slot and the map entry; a
            // repeated area name overwrites its earlier index.
            seriesNameAndIndexMap.put(series, i);
            VanChartDataSeries dataSeries = initDataSeries(areaCustom, AREA_MAP_CHART_TYPE, i, i, series, colors[i], areaData, plotGlyph, conditionCollection, applyGradient);
            addSeries2Map(series, dataSeries, seriesNameAndSeriesListMap);
        }
    }

    private VanChartCombineMapPlotGlyphInterface addPointMapSeries(VanChartCustomMapChartData mapChartData, VanChartPlotGlyph plotGlyph,
                                                                   Map<String, Integer> seriesNameAndIndexMap, Color[] colors, int startIndex,
                                                                   Map<String, List<VanChartDataSeries>> seriesNameAndSeriesListMap) {
        // Point series use their own condition collection and their own gradient flag.
        ConditionCollection conditionCollection = getPointConditionCollection();
        boolean applyGradient = conditionCollection.getConditionAttrSize() > 0;
        List pointSeriesNameList = mapChartData.getPointSeriesNameList();
        int count = pointSeriesNameList.size();
        Map<String, String> pointCustom = mapChartData.getPointCustom();

        // Creating the point glyph also resets the marker in the main default attribute through
        // initDefaultMarker.
        VanChartCombineMapPlotGlyphInterface p = createPointMapPlotGlyph();
        String chartType = getPointMapChartType();
        for (int i = 0; i < count; i++) {
            Object seriesName = pointSeriesNameList.get(i);
            String series = Utils.objectToString(seriesName);
            List<MapAreaNameValue> pointData = mapChartData.getPointSeries(seriesName);
            // A point series with the name of an earlier series reuses its color, and a new name
            // takes the next free map index. With area "sales" and points "sales" and "cost", the
            // point colors are colors[0] and colors[1].
            if (!seriesNameAndIndexMap.containsKey(series)) {
                seriesNameAndIndexMap.put(series, seriesNameAndIndexMap.size());
            }
            VanChartDataSeries dataSeries = initDataSeries(pointCustom, chartType, i + startIndex, i, series,
                    colors[seriesNameAndIndexMap.get(series)], pointData, plotGlyph, conditionCollection, applyGradient);
            addSeries2Map(series, dataSeries, seriesNameAndSeriesListMap);

            // Each point series goes both to the main glyph, inside initDataSeries, and to the
            // point glyph returned to the caller.
            p.addSeries(dataSeries);
        }
        return p;
    }

    private void addLineMapSeries(VanChartCustomMapChartData mapChartData, VanChartPlotGlyph plotGlyph,
                                  Map<String, Integer> seriesNameAndIndexMap, Color[] colors, int startIndex,
                                  Map<String, List<VanChartDataSeries>> seriesNameAndSeriesListMap) {
        ConditionCollection conditionCollection = getLineConditionCollection();
        boolean applyGradient = conditionCollection.getConditionAttrSize() > 0;
        List lineSeriesNameList = mapChartData.getLineSeriesNameList();
        int count = lineSeriesNameList.size();
        Map<String, String> lineCustom = mapChartData.getLineCustom();
        for (int i = 0; i < count; i++) {
            Object seriesName = lineSeriesNameList.get(i);
            String series = Utils.objectToString(seriesName);
            List<MapAreaNameValue> lineData = mapChartData.getLineSeries(seriesName);
            // A line series whose name already exists keeps its earlier entry; a new name is
            // entered with its color slot i + startIndex.
            if (!seriesNameAndIndexMap.containsKey(series)) {
                seriesNameAndIndexMap.put(series, i + startIndex);
            }
            // The color comes from slot i + startIndex, not from the name map, so a line series
            // that shares a name with an area series still gets its own color.
            VanChartDataSeries dataSeries = initDataSeries(lineCustom, LINE_MAP_CHART_TYPE, i + startIndex, i, series,
                    colors[i + startIndex], lineData, plotGlyph, conditionCollection, applyGradient);
            addSeries2Map(series, dataSeries, seriesNameAndSeriesListMap);
        }
    }

    /**
     * 点图系列的图表类型取自标记类型
     */
    protected String getPointMapChartType() {
        // The same string is the key for this layer's custom name map in the glyph's custom
        // result.
        return getMapMarkerType().getJSONString();
    }

    protected VanChartCombineMapPlotGlyphInterface createPointMapPlotGlyph() {
        // Both branches copy plot settings to the new glyph and reset the default marker; any type
        // other than BUBBLE gets a scatter glyph.
        switch (mapMarkerType) {
            case BUBBLE:
                VanChartMapBubblePlotGlyph bubble = new VanChartMapBubblePlotGlyph();
                initDefaultPointPlotGlyphAttr(bubble);
                initDefaultMarker();
                return bubble;
            case DEFAULT:
            default:
                VanChartMapScatterPlotGlyph scatter = new VanChartMapScatterPlotGlyph();
                initDefaultPointPlotGlyphAttr(scatter);
                initDefaultMarker();
                return scatter;
        }
    }

    private void initDefaultPointPlotGlyphAttr(VanChartPlotGlyph plotGlyph) {
        // The point glyph is given the main condition collection, not pointConditionCollection.
        plotGlyph.setConditionCollection(getConditionCollection());
        plotGlyph.setGeneralInfo(this);
        plotGlyph.setPlotFillStyle(getPlotFillStyle());

        // Replaces any plain label in the main default attribute with the map label's point label,
        // using a fresh AttrMapLabel when none exists; this changes the plot's own default
        // attribute.
        ConditionAttr attr = getConditionCollection().getDefaultAttr();
        AttrMapLabel mapLabel = attr.getExisted(AttrMapLabel.class);
        if (mapLabel == null) {
            mapLabel = new AttrMapLabel();
        }

        AttrLabel label = attr.getExisted(AttrLabel.class);
        if (label != null) {
            attr.remove(label);
        }
        attr.addDataSeriesCondition(mapLabel.getPointLabel());
    }

    private void initDefaultMarker() {
        // DEFAULT builds a non-shared marker with no shape, drawn from the point map image at 18
        // by 56; BUBBLE builds a circle marker; other types leave the default attribute untouched.
        switch (mapMarkerType) {
            case DEFAULT:
                VanChartAttrMarker mark = createDefaultMarker();
                mark.setCommon(false);
                mark.setMarkerType(MarkerType.MARKER_NULL);
                ImageFileBackground imageBackground = new ImageFileBackground(ImageToJSONHelper.getPointMapImage());
                imageBackground.setLayout(2);
                mark.setImageBackground(imageBackground);
                mark.setWidth(ICON_WIDTH);
                mark.setHeight(ICON_HEIGHT);
                break;
            case BUBBLE:
                mark = createDefaultMarker();
                // 气泡图markerType hard code为circle
                mark.setMarkerType(MarkerType.MARKER_CIRCLE);
                break;
            default:
                break;
        }
    }

    private VanChartAttrMarker createDefaultMarker() {
        // Any existing marker is removed before a fresh one is added, so each call discards
        // earlier marker settings in the main default attribute.
        ConditionAttr attr = getConditionCollection().getDefaultAttr();
        VanChartAttrMarker existed = attr.getExisted(VanChartAttrMarker.class);
        if (existed != null) {
            attr.remove(existed);
        }
        VanChartAttrMarker mark = new VanChartAttrMarker();
        attr.addDataSeriesCondition(mark);
        return mark;
    }

    private void addSeries2Map(String seriesName, VanChartDataSeries dataSeries, Map<String, List<VanChartDataSeries>> seriesNameAndSeriesListMap) {
        // The list is created the first time a name is seen, so the map holds every series of
        // every layer under its name.
        List<VanChartDataSeries> seriesList = seriesNameAndSeriesListMap.get(seriesName);
        if (seriesList == null) {
            seriesList = new ArrayList<VanChartDataSeries>();
            seriesNameAndSeriesListMap.put(seriesName, seriesList);
        }
        seriesList.add(dataSeries);
    }

    private VanChartDataSeries initDataSeries(Map<String, String> customMap, String chartType, int deleteIndex, int deleteSeriesIndex, String series, Color seriesColor,
                                              List<MapAreaNameValue> areaData, VanChartPlotGlyph plotGlyph, ConditionCollection conditionCollection, boolean hasGradient) {
        // deleteIndex numbers the series across all layers, while deleteSeriesIndex is the index
        // inside the layer and is given to each point. The custom name map is stored under the
        // chart type, so each series of a layer writes the same entry again.
        VanChartDataSeries dataSeries = createDataSeries(deleteIndex);
        plotGlyph.addSeries(dataSeries);
        ((VanChartMapPlotGlyph) plotGlyph).getCustomResult().put(chartType, customMap);

        dataSeries.setChartType(chartType);
        dataSeries.setSeriesName(series);
        dataSeries.setDefaultColor(seriesColor);
        dealDataSeriesOtherAttr(dataSeries, hasGradient, conditionCollection);

        // areaData is iterated directly, so every listed series must return a non-null list.
        for (MapAreaNameValue pointValue : areaData) {
            String rawAreaName = Utils.objectToString(pointValue.getAreaName());
            // Raw names are matched against the loaded area names using the custom name map; a
            // valid entry also needs the name flag on and the matched name in the set.
            String areaName = ChartGEOJSONHelper.matchArea(rawAreaName, this.areaNameList, customMap);
            boolean valid = pointValue.isUseAreaName() && this.areaNameList.contains(areaName);
            // Line entries also need their matched end area in the set, so a known start with an
            // unknown end is dropped.
            if (ComparatorUtils.equals(chartType, VanChartMapPlot.LINE_MAP_CHART_TYPE)) {
                String rawEndAreaName = Utils.objectToString(pointValue.getEndAreaName());
                String endAreaName = ChartGEOJSONHelper.matchArea(rawEndAreaName, this.areaNameList, customMap);
                valid = valid && this.areaNameList.contains(endAreaName);
            }
            // Coordinate entries need the name flag off and both coordinates numeric as strings;
            // an entry that fails both checks, such as flag false with latitude "abc", adds no
            // point.
            boolean validLongLat = !pointValue.isUseAreaName() && StableUtils.isNumber(Utils.objectToString(pointValue.getLongitude()))
                    && StableUtils.isNumber(Utils.objectToString(pointValue.getLatitude()));
            if (!valid && !validLongLat) {
                continue;
            }
            VanChartMapDataPoint dataPoint = createDataPoint();
            dataSeries.addDataPoint(dataPoint);
            dataPoint.setSeriesName(series);
            // The point gets the index inside its layer, not the cross-layer deleteIndex.
            dataPoint.setSeriesIndex(deleteSeriesIndex);

            // The raw name from before matching is passed on, so the point keeps the name as given
            // in the data.
            initMapPointAreaNameAndValue(chartType, pointValue, rawAreaName, dataPoint);

            dealDataPointOtherAttr(dataPoint, hasGradient, conditionCollection, seriesColor, dataSeries);
        }
        return dataSeries;
    }

    /**
     * 设置数据点的地点数据
     * @param chartType        图类型
     * @param pointValue       数据的value
     * @param rawAreaName      区域名称，经过匹配之前的
     * @param dataPoint        数据点
     */
    protected void initMapPointAreaNameAndValue(String chartType, MapAreaNameValue pointValue,
                                                String rawAreaName, VanChartMapDataPoint dataPoint) {
        Object val = pointValue.getValue();
        Object longitude = pointValue.getLongitude();
        Object latitude = pointValue.getLatitude();

        String rawEndAreaName = Utils.objectToString(pointValue.getEndAreaName());
        Object endLongitude = pointValue.getEndLongitude();
        Object endLatitude = pointValue.getEndLatitude();

        Number longitudeNum = Utils.objectToNumber(longitude, false);
        Number latitudeNum = Utils.objectToNumber(latitude, false);
        Number endLongitudeNum = Utils.objectToNumber(endLongitude, false);
        Number endLatitudeNum = Utils.objectToNumber(endLatitude, false);
        // Every point is marked non-null, whatever its value, and the value is stored as given
        // without conversion.
        dataPoint.setValueIsNull(false);
        dataPoint.setChartType(chartType);
        // Stores a new entry with the unmatched start and end names, double coordinates, the value
        // and the original name flag.
        dataPoint.setMapAreaNameValue(new MapAreaNameValue<Double>(rawAreaName, longitudeNum.doubleValue(),
                latitudeNum.doubleValue(), rawEndAreaName, endLongitudeNum.doubleValue(),
                endLatitudeNum.doubleValue(), val, pointValue.isUseAreaName()));
    }

    protected VanChartMapDataPoint createDataPoint() {
        // Subclasses may override this, but the result must stay a VanChartMapDataPoint because
        // the point-attribute steps cast to it.
        return new VanChartMapDataPoint();
    }

    @Override
    public void dealFormula(FormulaProcessor formulaProcessor) {
        // The point and line collections hold formulas too, so they are processed besides the
        // inherited ones; either may be null after reading XML.
        super.dealFormula(formulaProcessor);
        if (pointConditionCollection != null) {
            pointConditionCollection.dealFormula(formulaProcessor);
        }
        if (lineConditionCollection != null) {
            lineConditionCollection.dealFormula(formulaProcessor);
        }
        String geoURL = getGeoUrl();
        // This runs on every call, so paramUrl holds the latest formula result, or becomes empty
        // when the URL has no parameter.
        if (CompatibleGEOJSONHelper.isParamURL(geoURL)) {
            // 取出参数名，计算对应的参数公式
            String paramName = ChartGEOJSONHelper.getPresentNameWithPath(geoURL);
            // For a parameter named region the formula is $region. Its result replaces the
            // parameter type joined with the name in the path, and completeJSONName then finishes
            // the file name.
            BaseFormula formula = createParamFormula(paramName);
            formulaProcessor.dealWith(formula);
            // 用公式结果替换路径中的参数部分
            paramUrl = geoURL.replace(StableUtils.pathJoin(MapDataType.PARAM.getStringType(),
                    paramName), Utils.objectToString(formula.getResult()));
            paramUrl = CompatibleGEOJSONHelper.completeJSONName(paramUrl);
        } else {
            // An empty value makes install4PlotGlyph fall back to geoUrl.
            paramUrl = "";
        }
    }

    private BaseFormula createParamFormula(String paramName) {
        // Prefixes the name with $, so region becomes $region.
        return BaseFormula.createFormulaBuilder().build("$" + paramName);
    }

    public String getPlotID() {
        return VAN_CHART_MAP_ID;
    }

    public boolean accept(Class<? extends Plot> plot) {
        // Only the exact class is accepted and subclasses fail here, whereas matchPlotType below
        // accepts subclasses through instanceof.
        return ComparatorUtils.equals(plot, VanChartMapPlot.class);
    }

    public boolean matchPlotType(Plot plot) {
        return plot instanceof VanChartMapPlot;
    }

    public ChartData defaultChartData() {
        // Setting the flag tells the next install4PlotGlyph that the shared sample data is in use.
        useDefaultChartData = true;

        // Returns the static sample for the map type; any type other than POINT, LINE or CUSTOM
        // gets the area sample.
        switch (mapType) {
            case POINT:
                return POINT_MAP_DATA;
            case LINE:
                return LINE_MAP_DATA;
            case CUSTOM:
                return CUSTOM_MAP_DATA;
            case AREA:
            default:
                return AREA_MAP_DATA;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // paramUrl, areaNameList and useDefaultChartData are left out, so plots that differ only
        // in those fields compare equal.
        return obj instanceof VanChartMapPlot
                && super.equals(obj)
                && ComparatorUtils.equals(((VanChartMapPlot) obj).getMapType(), this.getMapType())
                && ComparatorUtils.equals(((VanChartMapPlot) obj).getGeoUrl(), this.getGeoUrl())
                && ComparatorUtils.equals(((VanChartMapPlot) obj).getGisLayer(), this.getGisLayer())
                && ComparatorUtils.equals(((VanChartMapPlot) obj).getZoomLevel(), this.getZoomLevel())
                && ComparatorUtils.equals(((VanChartMapPlot) obj).getViewCenter(), this.getViewCenter())
                && ComparatorUtils.equals(((VanChartMapPlot) obj).getMapMarkerType(), this.getMapMarkerType())
                && ComparatorUtils.equals(((VanChartMapPlot) obj).getPointConditionCollection(), this.getPointConditionCollection())
                && ComparatorUtils.equals(((VanChartMapPlot) obj).getLineConditionCollection(), this.getLineConditionCollection())
                && ComparatorUtils.equals(((VanChartMapPlot) obj).getNullValueColor(), this.getNullValueColor())
                && ComparatorUtils.equals(((VanChartMapPlot) obj).getAreaHotHyperLink(), this.getAreaHotHyperLink())
                && ComparatorUtils.equals(((VanChartMapPlot) obj).getPointHotHyperLink(), this.getPointHotHyperLink())
                && ComparatorUtils.equals(((VanChartMapPlot) obj).getLineHotHyperLink(), this.getLineHotHyperLink())
                && ComparatorUtils.equals(((VanChartMapPlot) obj).getLineMapDataProcessor(), this.getLineMapDataProcessor())
                && ComparatorUtils.equals(((VanChartMapPlot) obj).getMatchResult(), this.getMatchResult());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Mutable parts are cloned so the copy can change without affecting this plot; enums, the
        // URL string and the Color are immutable and are shared.
        VanChartMapPlot vanChartMapPlot = (VanChartMapPlot) super.clone();
        vanChartMapPlot.setMapType(this.getMapType());
        vanChartMapPlot.setGeoUrl(this.getGeoUrl());
        vanChartMapPlot.setGisLayer((GisLayer) this.getGisLayer().clone());
        vanChartMapPlot.setZoomLevel(this.getZoomLevel());
        vanChartMapPlot.setViewCenter((ViewCenter) this.getViewCenter().clone());
        vanChartMapPlot.setMapMarkerType(this.getMapMarkerType());
        vanChartMapPlot.setPointConditionCollection((ConditionCollection) this.getPointConditionCollection().clone());
        vanChartMapPlot.setLineConditionCollection((ConditionCollection) this.getLineConditionCollection().clone());
        vanChartMapPlot.setNullValueColor(this.getNullValueColor());
        if (this.getAreaHotHyperLink() != null) {
            vanChartMapPlot.setAreaHotHyperLink((NameJavaScriptGroup) this.getAreaHotHyperLink().clone());
        }
        if (this.getPointHotHyperLink() != null) {
            vanChartMapPlot.setPointHotHyperLink((NameJavaScriptGroup) this.getPointHotHyperLink().clone());
        }
        if (this.getLineHotHyperLink() != null) {
            vanChartMapPlot.setLineHotHyperLink((NameJavaScriptGroup) this.getLineHotHyperLink().clone());
        }
        // This call has no null check, so the processor must be set when cloning.
        vanChartMapPlot.setLineMapDataProcessor((DataProcessor) this.getLineMapDataProcessor().clone());
        if (this.getMatchResult() != null) {
            vanChartMapPlot.setMatchResult((MapMatchResult) this.getMatchResult().clone());
        }
        return vanChartMapPlot;
    }

    private void checkGEOUrl() {
        // String.replace changes every occurrence of resources in the URL, not only one path
        // segment; a/resources/b becomes a/assets/b.
        String newURL = getGeoUrl().replace("resources", "assets");
        this.setGeoUrl(newURL);
    }

    protected void readPlotXML(XMLableReader reader) {
        // Superclass tags are handled first; each child tag here replaces one field, and unknown
        // tags are ignored.
        super.readPlotXML(reader);
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if (tagName.equals("VanChartMapPlotAttr")) { //属性设置
                // Missing attributes fall back to an empty string, zoom ordinal 0 and the DEFAULT
                // marker ordinal; the ordinals must match those written by writeXML.
                this.setMapType(MapType.parse(reader.getAttrAsString("mapType", StringUtils.EMPTY)));
                this.setGeoUrl(reader.getAttrAsString("geourl", StringUtils.EMPTY));
                // Runs right after the URL is read, so the stored path is rewritten before
                // anything reads it.
                this.checkGEOUrl();
                this.setZoomLevel(ZoomLevel.parseInt(reader.getAttrAsInt("zoomlevel", 0)));
                this.setMapMarkerType(MapMarkerType.parseInt(reader.getAttrAsInt("mapmarkertype", MapMarkerType.DEFAULT.ordinal())));
                // With no attribute the null value color becomes null, because the default passed
                // is null.
                this.setNullValueColor(reader.getAttrAsColor("nullvaluecolor", null));
            } else if (tagName.equals("GisLayer")) {
                this.setGisLayer((GisLayer) reader.readXMLObject(new GisLayer()));
            } else if (tagName.equals("ViewCenter")) {
                this.setViewCenter((ViewCenter) reader.readXMLObject(new ViewCenter()));
            } else if (tagName.equals("pointConditionCollection")) {
                this.setPointConditionCollection(readConditionCollection(reader));
            } else if (tagName.equals("lineConditionCollection")) {
                this.setLineConditionCollection(readConditionCollection(reader));
            } else if (tagName.equals("pointHotHyperLink")) {
                this.setPointHotHyperLink(readHotHyperLink(reader));
            } else if (tagName.equals("lineHotHyperLink")) {
                this.setLineHotHyperLink(readHotHyperLink(reader));
            } else if (tagName.equals("areaHotHyperLink")) {
                this.setAreaHotHyperLink(readHotHyperLink(reader));
            } else if (tagName.equals("lineMapDataProcessor")) {
                // The processor sits one level inside its wrapper tag and is read through
                // GeneralXMLTools, the counterpart of writeXMLable in writeXML.
                reader.readXMLObject(new XMLReadable() {
                    public void readXML(XMLableReader reader) {
                        if (reader.isChildNode()) {
                            VanChartMapPlot.this.setLineMapDataProcessor((DataProcessor) GeneralXMLTools.readXMLable(reader));
                        }
                    }
                });
            } else if (tagName.equals("matchResult")) {
                this.setMatchResult((MapMatchResult) reader.readXMLObject(new MapMatchResult()));
            }
        }
    }

    protected void readJavaScriptGroupXML(XMLableReader reader) {
        // The group goes to the link slot of the current map type. CUSTOM assigns the same
        // instance to all three slots, so a change through one slot shows in the others until the
        // plot is cloned.
        NameJavaScriptGroup group = (NameJavaScriptGroup)reader.readXMLObject(new NameJavaScriptGroup());
        // Uses the map type known when this runs; before VanChartMapPlotAttr has been read, that
        // is the constructor default.
        if (getAllLayersMapType().equals(MapType.POINT)) {
            setPointHotHyperLink(group);
        } else if (getAllLayersMapType().equals(MapType.LINE)) {
            setLineHotHyperLink(group);
        } else if (getAllLayersMapType().equals(MapType.AREA)) {
            setAreaHotHyperLink(group);
        } else if (getAllLayersMapType().equals(MapType.CUSTOM)) {
            setPointHotHyperLink(group);
            setLineHotHyperLink(group);
            setAreaHotHyperLink(group);
        }
    }

    private NameJavaScriptGroup readHotHyperLink(XMLableReader reader) {
        // A one-element array carries the result out of the anonymous reader; it stays null when
        // the wrapper tag has no child.
        final NameJavaScriptGroup[] nameJavaScriptGroup = new NameJavaScriptGroup[1];
        reader.readXMLObject(new XMLReadable() {
            public void readXML(XMLableReader reader) {
                if (reader.isChildNode()) {
                    nameJavaScriptGroup[0] = (NameJavaScriptGroup) reader.readXMLObject(new NameJavaScriptGroup());
                }
            }
        });
        return nameJavaScriptGroup[0];
    }

    private ConditionCollection readConditionCollection(XMLableReader reader) {
        // Uses the same pattern; a wrapper without a child yields null, which readPlotXML then
        // stores as the collection.
        final ConditionCollection[] collection = new ConditionCollection[1];
        reader.readXMLObject(new XMLReadable() {
            public void readXML(XMLableReader reader) {
                if (reader.isChildNode()) {
                    collection[0] = (ConditionCollection) reader.readXMLObject(new ConditionCollection());
                }
            }
        });
        return collection[0];
    }


    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);
        // The map type is written as its string form, and zoom level and marker type as ordinals,
        // so renumbering those enums changes how saved files read back.
        writer.startTAG("VanChartMapPlotAttr")
                .attr("mapType", this.getMapType().getStringType())
                .attr("geourl", this.getGeoUrl())
                .attr("zoomlevel", this.getZoomLevel().ordinal())
                .attr("mapmarkertype", this.getMapMarkerType().ordinal());
        if (nullValueColor != null) {
            // Stored as the packed RGB integer from Color.getRGB.
            writer.attr("nullvaluecolor", this.nullValueColor.getRGB());
        }
        writer.end();
        // Hyperlinks and the processor are written only when set, and readPlotXML reads them back
        // by these same tag names.
        if (pointHotHyperLink != null) {
            writer.startTAG("pointHotHyperLink");
            pointHotHyperLink.writeXML(writer);
            writer.end();
        }
        if (areaHotHyperLink != null) {
            writer.startTAG("areaHotHyperLink");
            areaHotHyperLink.writeXML(writer);
            writer.end();
        }
        if (lineHotHyperLink != null) {
            writer.startTAG("lineHotHyperLink");
            lineHotHyperLink.writeXML(writer);
            writer.end();
        }
        if (lineMapDataProcessor != null) {
            writer.startTAG("lineMapDataProcessor");
            GeneralXMLTools.writeXMLable(writer, lineMapDataProcessor, "DataProcessor");
            writer.end();
        }
        // The gis layer, view centre and both condition collections are written unconditionally,
        // so they must be non-null here.
        gisLayer.writeXML(writer);
        viewCenter.writeXML(writer);

        writer.startTAG("pointConditionCollection");
        pointConditionCollection.writeXML(writer);
        writer.end();

        writer.startTAG("lineConditionCollection");
        lineConditionCollection.writeXML(writer);
        writer.end();

        if (matchResult != null) {
            writer.startTAG("matchResult");
            matchResult.writeXML(writer);
            writer.end();
        }
    }

    @Override
    public boolean isHaveAxis() {
        // Map plots have no axes and no plot background.
        return false;
    }

    @Override
    public boolean isSupportPlotBackground() {
        return false;
    }

    @Override
    public boolean isSupportTooltipSeriesType() {
        // Only line maps turn off the series-type tooltip option.
        switch (mapType) {
            case LINE:
                return false;
            default:
                return true;
        }
    }

    public MapType getAllLayersMapType(){
        // An overridable hook used by readJavaScriptGroupXML; here it equals mapType.
        return mapType;
    }

    @Override
    public boolean isSupportZoomDirection() {
        return true;
    }

    /**
     * 获得默认底图的名称，根据地图类型而不同
     *
     * @return 对应的底图的名称
     */
    public String getDefaultGisLayerName() {
        // Line maps default to LAYER_BLUE; every other type gets the same other layer constant.
        MapType type = getMapType();
        switch (type) {
            case POINT:
                return GisLayer.LAYER_GAODE;
            case LINE:
                return GisLayer.LAYER_BLUE;
            case CUSTOM:
                return GisLayer.LAYER_GAODE;
            case AREA:
            default:
                return GisLayer.LAYER_GAODE;
        }
    }

    @Override
    public boolean isValidPlot() {
        // A plot whose geo URL is flagged as deprecated is reported as invalid.
        return !CompatibleGEOJSONHelper.isDeprecated(getGeoUrl());
    }

    public HyperLinkPara[] hyperLinkParas() {
        // Line maps offer the line parameter set, and every other type the general one.
        return getMapType() == MapType.LINE ? HyperLinkParaHelper.LINE_MAP : HyperLinkParaHelper.MAP;
    }

    /**
     * 超链编辑时可用的参数公式
     */
    @Override
    public HashMap<String, BaseFormula> getHyperLinkEditorMap() {
        // Delegates to the static version with the current map type.
        return getHyperLinkEditorMap(getMapType());
    }

    public static HashMap<String, BaseFormula> getHyperLinkEditorMap(MapType mapType) {
        // A LinkedHashMap keeps the editor order. Line maps list start point, end point, series
        // and value, four entries; other types list area name, series and value, three entries.
        FormulaBuilder builder = BaseFormula.createFormulaBuilder();
        HashMap<String, BaseFormula> formulaMap = new LinkedHashMap<String, BaseFormula>();
        if (mapType == MapType.LINE) {
            formulaMap.put(Inter.getLocText("Fine-Engine_Chart_Start_Point"), builder.build("START_AREA_NAME"));
            formulaMap.put(Inter.getLocText("Fine-Engine_Chart_End_Point"), builder.build("END_AREA_NAME"));
        } else {
            formulaMap.put(Inter.getLocText("Fine-Engine_Chart_Area_Name"), builder.build("AREA_NAME"));
        }
        formulaMap.put(Inter.getLocText("Fine-Engine_Chart_Series_Name"), builder.build("SERIES"));
        formulaMap.put(Inter.getLocText("Fine-Engine_Chart_Series_Value"), builder.build("VALUE"));
        return formulaMap;
    }

    @Override
    protected boolean hasEffect(ConditionAttr conditionAttr) {
        // Only line maps also count an enabled line effect; other types use the inherited check
        // alone.
        if (getMapType() == MapType.LINE) {
            return super.hasEffect(conditionAttr) || hasLineEffect(conditionAttr);
        } else {
            return super.hasEffect(conditionAttr);
        }
    }

    private boolean hasLineEffect(ConditionAttr conditionAttr) {
        // True only when the attribute holds an AttrLineEffect that is enabled.
        AttrLineEffect attrLineEffect = conditionAttr.getExisted(AttrLineEffect.class);
        return attrLineEffect != null && attrLineEffect.isEnabled();
    }

    @Override
    public void addAttributeConfig(JSONObject configJo, ChartWebParaProvider params, ChartDataDefinitionProvider defs) {
        // Adds nothing beyond the superclass configuration.
        super.addAttributeConfig(configJo, params, defs);
    }

    private void createMapLayerAttributeConfig(ChartWebParaProvider webParaProvider, ZoomAttribute attr) {
        JSONObject mapLayer = new JSONObject();

        // An image URL becomes an image layer whose url is the attachment for the geo JSON's
        // embedded id; for any other URL the gis layer writes its own settings.
        if (GEOJSONUtils.isImage(getGeoUrl())) {
            // 图片
            mapLayer.put("type", "image");
            mapLayer.put("url", webParaProvider.getAttachUrl(
                    GEOJSONHelper.getInstance().getGeoJSON(getGeoUrl()).getEmbID()));
        } else {
            getGisLayer().addAttributeConfig(mapLayer, webParaProvider);
        }
        String layName = getGisLayer().getLayerName();
        // Layer names are compared with localized texts, so a match depends on the stored name
        // equalling the current locale's text; a layer matching the first text gets zoom 0 to 16.
        if (ComparatorUtils.equals(layName, InterProviderFactory.getProvider().getLocText("Fine-Engine_Chart_Layer_Blue"))) {
            mapLayer.put("minZoom", MIN_ZOOM);
            mapLayer.put("maxZoom", BLUE_MAX_ZOOM);
        } else if (ComparatorUtils.equals(layName, InterProviderFactory.getProvider().getLocText("Fine-Engine_Chart_Layer_GaoDe"))) {
            mapLayer.put("minZoom", GAODE_MIN_ZOOM);
            mapLayer.put("maxZoom", MAX_ZOOM);
        } else {
            mapLayer.put("minZoom", MIN_ZOOM);
            mapLayer.put("maxZoom", MAX_ZOOM);
        }
        // Zoom controls are written only when an attribute is given, and each is on only when
        // dynamic charts are supported and the matching option is set.
        if (attr != null) {
            mapLayer.put("zoomControl", attr.isMapZoomWidget() && ToJSONUtils.isSupportDynamicChart());
            mapLayer.put("zoom", attr.isGestureZoom() && ToJSONUtils.isSupportDynamicChart());
            mapLayer.put("zoomInTitle", Inter.getLocText("Fine-Engine_Chart_Zoom_In"));
            mapLayer.put("zoomOutTitle", Inter.getLocText("Fine-Engine_Chart_Zoom_Out"));
        }
    }

    /**
     * 将各图层的mark属性添加到JSONArray中
     * @param markArray mark属性组成的json数组
     * @param webParaProvider web参数
     * @param defs            数据定义
     * @throws JSONException 写入json格式错误时抛出
     */
    public void addMarkAttrConfig(JSONArray markArray, ChartWebParaProvider webParaProvider, ChartDataDefinitionProvider defs) throws JSONException {
        // Without data definitions there is no data to describe, so nothing is added.
        if (defs == null) {
            return;
        }
        // 设计器中不添加
        if (webParaProvider.isChartInDesigner()) {
            return;
        }
        // Each case appends one object per layer; CUSTOM and unknown types append area, point and
        // line in that order.
        switch (getMapType()) {
            case POINT:
                addPointMapMarkAttributeConfig(markArray, webParaProvider, defs);
                break;
            case LINE:
                addLineMapMarkAttributeConfig(markArray, webParaProvider, defs);
                break;
            case AREA:
                addAreaMapMarkAttributeConfig(markArray, webParaProvider, defs);
                break;
            case CUSTOM:
            default:
                // 三种图层都添加
                addAreaMapMarkAttributeConfig(markArray, webParaProvider, defs);
                addPointMapMarkAttributeConfig(markArray, webParaProvider, defs);
                addLineMapMarkAttributeConfig(markArray, webParaProvider, defs);
                break;
        }
    }

    @Override
    protected Class[] getSeriesConditionClasses() {
        // No series condition classes are offered for map plots.
        return new Class[0];
    }

    protected void addPointMapMarkAttributeConfig(JSONArray markArray, ChartWebParaProvider webParaProvider, ChartDataDefinitionProvider defs)throws JSONException {
        // Point marks carry marker, alpha and effect settings.
        createMarkJSON(markArray, webParaProvider, defs, MapType.POINT, VanChartAttrMarker.class, AttrAlpha.class, AttrEffect.class);
    }

    protected void addAreaMapMarkAttributeConfig(JSONArray markArray, ChartWebParaProvider webParaProvider, ChartDataDefinitionProvider defs)throws JSONException {
        // Area marks carry border and alpha settings; the nullColor key is added to the returned
        // object after it has been appended to the array.
        createMarkJSON(markArray, webParaProvider, defs, MapType.AREA, AttrBorderWithAlpha.class, AttrAlpha.class)
                .put("nullColor", ToJSONUtils.getStringColor(getNullValueColor()));
    }

    private void addLineMapMarkAttributeConfig(JSONArray markArray, ChartWebParaProvider webParaProvider, ChartDataDefinitionProvider defs)throws JSONException {
        // Line marks carry curve and line-effect settings.
        createMarkJSON(markArray, webParaProvider, defs, MapType.LINE, AttrCurve.class, AttrLineEffect.class);
    }

    private JSONObject createMarkJSON(JSONArray markArray, ChartWebParaProvider webParaProvider, ChartDataDefinitionProvider defs, MapType type, Class... toJsonConditions) {
        // Series attributes always come from the main default attribute, whatever the layer; the
        // per-layer collections are used only in addJSONAboutData, which runs after labels and
        // tooltips.
        JSONObject pointObject = new JSONObject();
        pointObject.put("type", MapType.getMapTypeName(type));
        ToJSONHelper.addSeriesAttributeConfig(getConditionCollection().getDefaultAttr(), pointObject, webParaProvider, toJsonConditions);
        addLabelAndTooltip(type, webParaProvider, pointObject);
        addJSONAboutData(defs, pointObject, type, webParaProvider);
        markArray.put(pointObject);
        return pointObject;
    }

    private void addLabelAndTooltip(MapType type, ChartWebParaProvider webParaProvider, JSONObject pointObject) {
        // Either attribute may be missing, in which case the label or tooltip passed on is null.
        AttrMapLabel mapLabel = getConditionCollection().getDefaultAttr().getExisted(AttrMapLabel.class);
        AttrMapTooltip attrMapTooltip = getConditionCollection().getDefaultAttr().getExisted(AttrMapTooltip.class);
        AttrLabel pointLabel = null;
        AttrLabel areaLabel = null;
        if (mapLabel != null) {
            pointLabel = mapLabel.getPointLabel();
            areaLabel = mapLabel.getAreaLabel();
        }
        AttrTooltip pointTooltip = null;
        AttrTooltip areaTooltip = null;
        AttrTooltip lineTooltip = null;
        if (attrMapTooltip != null) {
            pointTooltip = attrMapTooltip.getPointTooltip();
            areaTooltip = attrMapTooltip.getAreaTooltip();
            lineTooltip = attrMapTooltip.getLineTooltip();
        }
        switch (type) {
            case AREA:
                ToJSONHelper.addSeriesAttributeConfig(pointObject, webParaProvider, areaLabel, areaTooltip);
                break;
            case POINT:
                ToJSONHelper.addSeriesAttributeConfig(pointObject, webParaProvider, pointLabel, pointTooltip);
                break;
            case LINE:
                // Line marks get a tooltip only, with no label.
                ToJSONHelper.addSeriesAttributeConfig(pointObject, webParaProvider, lineTooltip);
                break;
            // CUSTOM and other types add neither labels nor tooltips here.
            default:
                // 其他类型不添加标签和提示
        }
    }

    protected void addJSONAboutData(ChartDataDefinitionProvider defs, JSONObject markMapJSONObject, MapType type, ChartWebParaProvider webParaProvider) {
        ConditionCollection conditionCollection;
        // Point and line marks use their own collection; area and any other type use the main one.
        switch (type) {
            case POINT:
                conditionCollection = getPointConditionCollection();
                break;
            case LINE:
                conditionCollection = getLineConditionCollection();
                break;
            case AREA:
            default:
                conditionCollection = getConditionCollection();
                break;
        }
        // The result processor receives the mark object and fills it with the layer's data under
        // the chosen conditions.
        defs.result(new MapDataResultProcessor(markMapJSONObject, type, conditionCollection, webParaProvider));
    }

    @Override
    public LabelConfig getBuryingPointLabelConfig() {
        // Without an AttrMapLabel an empty config is returned. CUSTOM reports the area label, and
        // LINE, which has no label, falls to the empty config.
        AttrMapLabel attrMapLabel = getBuryingPointCondition().getDefaultAttr().getExistedClass(AttrMapLabel.class);
        if (attrMapLabel == null) {
            return new LabelConfig();
        }
        switch (getMapType()) {
            case POINT:
                return attrMapLabel.getPointLabel().getBuryingPointLabelConfig();
            case AREA:
            case CUSTOM:
                return attrMapLabel.getAreaLabel().getBuryingPointLabelConfig();
            default:
                return new LabelConfig();
        }
    }

    @Override
    public TooltipConfig getBuryingPointTooltipConfig() {
        // The tooltip counterpart; unlike labels, line maps report the line tooltip.
        AttrMapTooltip attrMapTooltip = getBuryingPointCondition().getDefaultAttr().getExistedClass(AttrMapTooltip.class);
        if (attrMapTooltip == null) {
            return new TooltipConfig();
        }
        switch (getMapType()) {
            case POINT:
                return attrMapTooltip.getPointTooltip().getBuryingPointTooltipConfig();
            case LINE:
                return attrMapTooltip.getLineTooltip().getBuryingPointTooltipConfig();
            case AREA:
            case CUSTOM:
                return attrMapTooltip.getAreaTooltip().getBuryingPointTooltipConfig();
            default:
                return new TooltipConfig();
        }
    }

    @Override
    public int getHyperlinkCount() {
        // CUSTOM with per-layer links sums the three sizes and skips null ones; area 2, line null
        // and point 1 give 3.
        if (getMapType() == MapType.CUSTOM && useDiffHyperLink()) {
            int count = 0;
            if (areaHotHyperLink != null) {
                count += areaHotHyperLink.size();
            }
            if (lineHotHyperLink != null) {
                count += lineHotHyperLink.size();
            }
            if (pointHotHyperLink != null) {
                count += pointHotHyperLink.size();
            }
            return count;
        }
        // Other types count the link returned by getHotHyperLink, or 0 when it is null.
        return getHotHyperLink() == null ? 0 : getHotHyperLink().size();
    }

    @Override
    public int getConditionCount() {
        // CUSTOM adds the condition counts of the line, point and main collections; AREA and other
        // types use the inherited count.
        switch (getMapType()) {
            case POINT:
                return getPointConditionCollection().getConditionAttrSize();
            case LINE:
                return getLineConditionCollection().getConditionAttrSize();
            case CUSTOM:
                return getLineConditionCollection().getConditionAttrSize()
                        + getPointConditionCollection().getConditionAttrSize()
                        + getConditionCollection().getConditionAttrSize();
            case AREA:
            default:
                return super.getConditionCount();
        }
    }

    /**
     * 线图只看lineCondition里面的
     */
    @Override
    public String getEffectPeriod() {
        switch (getMapType()) {
            case POINT:
                return getAttrEffectPeriod(getPointConditionCollection());
            case LINE:
                return getAttrEffectPeriod(getLineConditionCollection());
            case CUSTOM:
                // CUSTOM returns the first non-empty period, trying the inherited value, then the
                // point collection, then the line collection, and returns an empty string when all
                // are empty.
                String effectPeriod = super.getEffectPeriod();
                if (StringUtils.isNotEmpty(effectPeriod)) {
                    return effectPeriod;
                }
                String pointEffectPeriod = getAttrEffectPeriod(getPointConditionCollection());
                if (StringUtils.isNotEmpty(pointEffectPeriod)) {
                    return pointEffectPeriod;
                }
                String lineEffectPeriod = getAttrEffectPeriod(getLineConditionCollection());
                if (StringUtils.isNotEmpty(lineEffectPeriod)) {
                    return lineEffectPeriod;
                }
                return StringUtils.EMPTY;
            case AREA:
            default:
                return super.getEffectPeriod();
        }
    }

}
