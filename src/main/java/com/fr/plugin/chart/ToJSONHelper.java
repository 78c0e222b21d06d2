/*
 * Static helpers that turn chart settings and request context into JSON fragments for the chart
 * front end. One group reads the request, report parameters and session to decide the
 * auto-refresh, mobile, flow-report, VanCharts and dynamic-hyperlink cases, and stores two mobile
 * flags in the session for later reads. Other helpers write toolbar, zoom, GIS layer, view centre,
 * colour and opacity, empty-data tip, locale and series-condition entries into a caller-supplied
 * JSONObject or return a new one. Gantt process trees are written by two methods that call each
 * other. The only shared state is the fixed set of glyph classes that cannot sort.
 */
package com.fr.plugin.chart;

import com.fr.base.BaseFormula;
import com.fr.base.ChartEmptyDataStyleConf;
import com.fr.base.DeprecatedChartWebUtils;
import com.fr.base.MapTileLayer;
import com.fr.base.Utils;
import com.fr.base.background.ColorBackground;
import com.fr.chart.ChartWebPara;
import com.fr.chart.ChartWebParaProvider;
import com.fr.chart.base.AttrAlpha;
import com.fr.chart.base.AttrBackground;
import com.fr.chart.base.DataSeriesCondition;
import com.fr.chart.chartglyph.ConditionAttr;
import com.fr.common.annotations.Compatible;
import com.fr.general.ComparatorUtils;
import com.fr.general.GeneralContext;
import com.fr.general.GeneralUtils;
import com.fr.general.IOUtils;
import com.fr.general.Inter;
import com.fr.json.JSON;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONFactory;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.base.GisLayer;
import com.fr.plugin.chart.base.VanChartTools;
import com.fr.plugin.chart.base.VanChartZoom;
import com.fr.plugin.chart.base.ViewCenter;
import com.fr.plugin.chart.bubble.VanChartBubblePlotGlyph;
import com.fr.plugin.chart.custom.VanChartCustomPlotGlyph;
import com.fr.plugin.chart.drillmap.VanChartDrillMapPlotGlyph;
import com.fr.plugin.chart.funnel.VanChartFunnelPlotGlyph;
import com.fr.plugin.chart.gantt.VanChartGanttPlotGlyph;
import com.fr.plugin.chart.gantt.data.chartdata.Process;
import com.fr.plugin.chart.glyph.VanChartPlotGlyph;
import com.fr.plugin.chart.map.VanChartMapPlotGlyph;
import com.fr.plugin.chart.map.layer.WMSLayer;
import com.fr.plugin.chart.map.server.MapLayerConfigManager;
import com.fr.plugin.chart.scatter.VanChartScatterPlotGlyph;
import com.fr.plugin.chart.structure.VanChartStructurePlotGlyph;
import com.fr.plugin.chart.treemap.VanChartTreeMapPlotGlyph;
import com.fr.plugin.chart.type.GradientType;
import com.fr.plugin.chart.wordcloud.VanChartWordCloudPlotGlyph;
import com.fr.stable.StableUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.web.Repository;
import com.fr.stable.web.SessionProvider;
import com.fr.web.RepositoryHelper;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.TemplateSessionIDInfo;
import com.fr.web.utils.WebUtils;

import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds only static helpers and static state, so the public no-argument constructor creates an
 * instance with nothing to configure.
 */
public class ToJSONHelper {
    /** 以下类型不支持排序 **/
    private static Set<Class> notSupportSortClass = new HashSet<>();

    static {
        // Matching uses the glyph's exact runtime class via getClass(), so only these classes
        // themselves are excluded from sorting, not their subclasses.
        notSupportSortClass.add(VanChartGanttPlotGlyph.class);
        notSupportSortClass.add(VanChartTreeMapPlotGlyph.class);
        notSupportSortClass.add(VanChartWordCloudPlotGlyph.class);
        notSupportSortClass.add(VanChartFunnelPlotGlyph.class);
        notSupportSortClass.add(VanChartStructurePlotGlyph.class);
        notSupportSortClass.add(VanChartScatterPlotGlyph.class);
        notSupportSortClass.add(VanChartBubblePlotGlyph.class);
        notSupportSortClass.add(VanChartMapPlotGlyph.class);
        notSupportSortClass.add(VanChartDrillMapPlotGlyph.class);
        notSupportSortClass.add(VanChartCustomPlotGlyph.class);
    }

    /**
     * Session attribute keys: storeMobileParamWhenExecuteWholeReport writes them and
     * getMobileParamFromSession reads them back.
     */
    @Compatible
    private static final String COMPATIBLE_TO_VANCHARTS = "__MOBILE_COMPATIBLE_TO_VANCHARTS__";
    private static final String COMPATIBLE_DYNAMIC_HYPERLINK = "__MOBILE_COMPATIBLE_DYNAMIC_HYPERLINK__";

    public ToJSONHelper() {

    }

    /**自动刷新json数据*/
    public static boolean isObtainAutoRefreshJson(Repository repository) {
        // With no repository or no request there is no "cmd" parameter to read, so auto-refresh is
        // reported as off.
        if (repository == null || repository.getHttpServletRequest() == null) {
            return false;
        }
        String cmd = WebUtils.getHTTPRequestParameter(repository.getHttpServletRequest(), "cmd");
        return cmd != null && ComparatorUtils.equals(cmd, "chart_auto_refresh");
    }

    /**
     * Also needs a non-null glyph that is not a tree series, so tree-series charts never take the
     * auto-refresh path even when cmd is "chart_auto_refresh".
     */
    public static boolean isObtainAutoRefreshJson(Repository repository, VanChartPlotGlyph vanChartPlotGlyph) {
        return isObtainAutoRefreshJson(repository) && vanChartPlotGlyph != null && !vanChartPlotGlyph.isTreeSeries();
    }

    private static boolean isMobile(Repository repository) {
        // Each step is null-checked, so a missing repository or device counts as not mobile.
        return repository != null && repository.getDevice() != null && repository.getDevice().isMobile();
    }

    public static boolean isMobileAndFlow(Repository repository) {
        // The repository is dereferenced only after isMobile has confirmed it is non-null. It is
        // true when the chartID parameter does not name a cell chart and the report parameter
        // "__reportType__" is "flow".
        return isMobile(repository)
                && !DeprecatedChartWebUtils.isCellChart(repository.getHTTPRequestParameter("chartID"))
                && ComparatorUtils.equals("flow", repository.getReportParameterMap().get("__reportType__"));
    }

    public static boolean isMobileAndNotSupportDynamicHyperlink(Repository repository) {
        // If any of the three sources (request parameter, report parameter, session attribute)
        // equals "true", dynamic hyperlinks count as supported and this returns false.
        return isMobile(repository)
                && !ComparatorUtils.equals("true", repository.getHTTPRequestParameter("dynamicHyperlink"))
                && !ComparatorUtils.equals("true", repository.getReportParameterMap().get("dynamicHyperlink"))
                && !ComparatorUtils.equals("true", getMobileParamFromSession(COMPATIBLE_DYNAMIC_HYPERLINK, repository));
    }

    /**
     * 手机端且toVanCharts为true: 请求参数、报表参数或session中任一为true即可
     */
    public static boolean isMobileAndToVanCharts(Repository repository) {
        return isMobile(repository)
                && (ComparatorUtils.equals("true", repository.getHTTPRequestParameter("toVanCharts"))
                || ComparatorUtils.equals("true", repository.getReportParameterMap().get("toVanCharts"))
                || ComparatorUtils.equals("true", getMobileParamFromSession(COMPATIBLE_TO_VANCHARTS, repository)));
    }

    /**
     * Returns Boolean false, not null, when there is no repository or session. Otherwise it
     * returns the raw attribute, which is null if it was never stored.
     */
    private static Object getMobileParamFromSession(String param, Repository repository) {
        if (repository == null) {
            return false;
        }
        SessionProvider session = SessionPoolManager.getSessionIDInfor(repository.getSessionID(),
                SessionProvider.class);
        if (session == null) {
            return false;
        }
        return session.getAttribute(param);
    }

    /**
     * Stores the current result of both checks in the session so later reads through
     * getMobileParamFromSession can see them. The hyperlink key is stored negated, meaning true
     * says dynamic hyperlinks are supported. isMobileAndToVanCharts itself reads the stored key,
     * so a "true" seen earlier in the session can carry forward.
     */
    public static void storeMobileParamWhenExecuteWholeReport(Repository repository) {
        if (isMobile(repository)) {
            SessionProvider session = SessionPoolManager.getSessionIDInfor(repository.getSessionID(),
                    SessionProvider.class);
            if (session != null) {
                session.setAttribute(COMPATIBLE_TO_VANCHARTS, isMobileAndToVanCharts(repository));
                session.setAttribute(COMPATIBLE_DYNAMIC_HYPERLINK, !isMobileAndNotSupportDynamicHyperlink(repository));
            }
        }
    }

    /**添加 categories 数据*/
    public static void addProcessCategories(JSONObject data, Map<String, Process> processes) throws JSONException{
        // A null or empty map adds no "categories" key at all, rather than an empty array.
        if(processes == null || processes.isEmpty()) {
            return;
        }
        // The array is attached to data before it is filled, and entries follow the map's value
        // iteration order.
        JSONArray jo = JSONArray.create();
        data.put("categories", jo);

        for (Process process : processes.values()) {
            jo.put(toProcessJSONObject(process));
        }
    }

    /**将process转成json*/
    public static JSONObject toProcessJSONObject(Process process) throws JSONException {
        // Together with addProcessCategories this recurses down the process tree. Each node gets
        // processesId and name, and nests its children under "categories", so leaf processes have
        // no categories key.
        JSONObject jo = JSONObject.create();

        jo.put("processesId", process.getId());
        jo.put("name", process.getName());

        addProcessCategories(jo, process.getChildrenMap());

        return jo;
    }

    /** 是否支持排序 **/
    private static boolean supportSort(VanChartPlotGlyph glyph) {
        // A null glyph counts as not sortable.
        return glyph != null && !notSupportSortClass.contains(glyph.getClass());
    }

    /**
     * 图表工具栏: 排序/导出图片/全屏
     * @param tools 工具栏
     * @return 工具栏对应的json
     */
    public static JSONObject toToolsJSONObject(VanChartTools tools, VanChartPlotGlyph glyph) throws JSONException {
        // Example: a funnel glyph with sort on and export and full screen off gives enableSort
        // false and enableTools false, so the result is only
        // {"enabled":false,"tooltip":{"enabled":true}}.
        JSONObject jo = JSONObject.create();

        boolean enableSort = supportSort(glyph) && tools.isSort();
        boolean enableTools = enableSort || tools.isExport() || tools.isFullScreen();

        jo.put("enabled", enableTools);
        // 只有工具栏显示时才考虑其子项
        if(enableTools) {
            jo.put("hidden", tools.isHidden());
            jo.put("sort", JSONObject.create().put("enabled", enableSort));
            JSONObject exportJSON = JSONObject.create();
            exportJSON.put("enabled", tools.isExport());
            jo.put("toImage", exportJSON);
            jo.put("fullScreen", JSONObject.create().put("enabled", tools.isFullScreen()));
        }
        // The tooltip entry is added whether or not the toolbar is enabled.
        addToolsTooltipJSON(jo);
        return jo;
    }

    private static void addToolsTooltipJSON(JSONObject toolsJSONObject) throws JSONException {
        JSONObject tipJO = JSONObject.create();
        tipJO.put("enabled", true);
        toolsJSONObject.put("tooltip", tipJO);
    }

    /**
     * 缩放
     * @param zoom 缩放
     * @return 缩放配置
     * @throws JSONException json异常
     */
    public static JSONObject toZoomJSONObject(VanChartZoom zoom) throws JSONException {
        // A zoom type is emitted only when the zoom tool widget is hidden, the type is not "none"
        // and dynamic charts are supported. Otherwise it is an empty string, so the drag zoom type
        // and the visible zoom tool are never both active.
        JSONObject jo = JSONObject.create();
        if (!zoom.isZoomVisible() && !ComparatorUtils.equals(zoom.getZoomType(), "none") && ToJSONUtils.isSupportDynamicChart()) {
            jo.put("zoomType", zoom.getZoomType());
        } else {
            jo.put("zoomType", "");
        }
        JSONObject zoomTool = JSONObject.create();
        zoomTool.put("enabled", zoom.isZoomVisible() && ToJSONUtils.isSupportDynamicChart());
        // For a formula bound the computed result is used when one exists, else the formula's own
        // string form. For example, a formula whose result is 10 gives "10".
        if (zoom.getFrom() instanceof BaseFormula) {
            BaseFormula formula = (BaseFormula) zoom.getFrom();
            zoomTool.put("from", formula.getResult() == null ? GeneralUtils.objectToString(zoom.getFrom()) : GeneralUtils.objectToString(formula.getResult()));
        } else {
            zoomTool.put("from", GeneralUtils.objectToString(zoom.getFrom()));
        }
        if (zoom.getTo() instanceof BaseFormula) {
            BaseFormula formula = (BaseFormula) zoom.getTo();
            zoomTool.put("to", formula.getResult() == null ? GeneralUtils.objectToString(zoom.getTo()) : GeneralUtils.objectToString(formula.getResult()));
        } else {
            zoomTool.put("to", GeneralUtils.objectToString(zoom.getTo()));
        }
        zoomTool.put("resize", zoom.isZoomResize());
        jo.put("zoomTool", zoomTool);
        return jo;
    }

    /**
     * 自定义图层json
     * @param layer 自定义图层
     * @param jo 数据点json
     * @throws JSONException
     */
    public static void toGisLayerJSON(GisLayer layer, JSONObject jo) throws JSONException {
        // Each case writes either tile-layer keys (tileLayer, attribution) or WMS keys (wmsUrl,
        // wmsLayer). Any other layer type leaves jo unchanged.
        switch (layer.getGisLayerType()) {
            case PREDEFINED_LAYER :
                // 图层预配置
                MapTileLayer mapTileLayer = MapLayerConfigManager.getMapTileLayer(layer.getLayerName());
                // A predefined name with no configured layer writes nothing. The configured
                // layer's kind, not the GIS layer type, picks tile or WMS keys.
                if (mapTileLayer != null) {
                    if (MapLayerConfigManager.isTileLayer(mapTileLayer)) {
                        jo.put("tileLayer", mapTileLayer.getUrl());
                        jo.put("attribution", mapTileLayer.getAttribution());
                    } else {
                        jo.put("wmsUrl", mapTileLayer.getUrl());
                        jo.put("wmsLayer", MapLayerConfigManager.getWmsLayerArray(mapTileLayer));
                    }
                }
                break;
            case CUSTOM_TILE_LAYER :
                // 瓦片图层
                jo.put("tileLayer", layer.getCustomTileLayer());
                jo.put("attribution", layer.getAttribution());
                break;
            case CUSTOM_WMS_LAYER :
                // wms瓦片
                jo.put("wmsUrl", layer.getWmsUrl());
                jo.put("wmsLayer", getWmsLayerArray(layer));
                break;
            default :
        }
    }

    private static JSONArray getWmsLayerArray(GisLayer layer) {
        JSONArray array = JSONArray.create();
        // Only selected WMS layers are added, in list order, so with none selected wmsLayer is an
        // empty array.
        for (WMSLayer wmsLayer : layer.getWmsLayers()) {
            // 勾选才添加的json
            if (wmsLayer.isSelected()) {
                array.put(wmsLayer.getLayer());
            }
        }
        return array;
    }

    public static void toViewCenterJSON(ViewCenter viewCenter, JSONObject jo) throws JSONException {
        // With an automatic centre no viewCenter key is written, leaving the centre to the client.
        // Otherwise it is a longitude/latitude array.
        if (!viewCenter.isAuto()) {
            jo.put("viewCenter", VanChartAttrHelper.getLonLatArray(viewCenter.getLongitude(), viewCenter.getLatitude()));
        }
    }

    public static void addColorAndAlphaJSON(AttrBackground attrBackground, AttrAlpha attrAlpha, JSONObject jo) {
        if (attrBackground != null) {
            // The gradient style is always written when a background is given. Only a CUSTOM
            // gradient writes the start and end colours with alpha. Every other gradient reads a
            // single colour, which requires the series background to be a ColorBackground.
            jo.put("gradualStyle", attrBackground.getGradient().getStringValue());
            // 自定义渐变时写出起止颜色
            if (attrBackground.getGradient() == GradientType.CUSTOM) {
                JSONArray oldColors = JSONArray.create();
                oldColors.put(StableUtils.javaColor2JSColorWithAlpha(attrBackground.getGradientStartColor()));
                oldColors.put(StableUtils.javaColor2JSColorWithAlpha(attrBackground.getGradientEndColor()));
                jo.put("gradualColors", oldColors);
            } else {
                jo.put("color", ToJSONUtils.getStringColor(((ColorBackground) attrBackground.getSeriesBackground()).getColor()));
            }
        }
        if (attrAlpha != null) {
            // Opacity is written independently of the background, so either argument may be null.
            jo.put("opacity", attrAlpha.getAlpha());
        }
    }

    public static void addEmptyDataTip(JSONObject jo, ChartWebPara para) throws JSONException {
        // Builds an object whose content array holds one entry with a style but no text. Image and
        // enabled flag come from the empty-data configuration. createEmptyDataTip differs: its
        // content is localized text and its style sits at the top level.
        JSONObject emptyDataTip = (JSONObject) JSONFactory.createJSON(JSON.OBJECT);
        JSONObject content = (JSONObject) JSONFactory.createJSON(JSON.OBJECT);
        JSONObject style = (JSONObject) JSONFactory.createJSON(JSON.OBJECT);
        style.put("fontSize", "24px");
        style.put("fontFamily", "PingFangSC-Regular,Microsoft Yahei");
        style.put("color", "#979797");
        JSONArray contentArray = (JSONArray) JSONFactory.createJSON(JSON.ARRAY);
        content.put("style", style);
        contentArray.put(content);

        addChartEmptyDataStyleConf(emptyDataTip, para);
        emptyDataTip.put("content", contentArray);
        jo.put("emptyDataTip", emptyDataTip);
    }

    private static void addChartEmptyDataStyleConf(JSONObject jo, ChartWebPara para) {
        ChartEmptyDataStyleConf config = ChartEmptyDataStyleConf.getInstance();
        // With no configured image the built-in default for the current language is used. The
        // "auto" flag follows the config's adjust setting only when custom empty-data style is on,
        // and is true otherwise.
        jo.put("emptyDataImage", createCustomImage(config.getEmptyDataImage() == null ? getDefaultImage() : (BufferedImage) config.getEmptyDataImage(), config.isCustomEmptyDataStyle() ? config.isAdjust() : true, para));
        jo.put("enabled", config.isOpenEmptyDataStyle());
    }

    private static JSONObject createCustomImage(BufferedImage image, boolean auto, ChartWebPara para) {
        JSONObject imageJSON = JSONObject.create();
        // The width and height are the image's pixel size. The image must be non-null, since both
        // dimensions are read from it.
        imageJSON.put("src", ImageToJSONHelper.createEmptyDataImageUrl(image, para))
                .put("width", image.getWidth())
                .put("height", image.getHeight())
                .put("auto", auto);
        return imageJSON;
    }

    public static JSONObject createEmptyDataTip(ChartWebPara para) {
        JSONObject jo = JSONObject.create();
        JSONObject style = JSONObject.create();
        style.put("fontSize", "24px");
        style.put("fontFamily", "PingFangSC-Regular,Microsoft Yahei");
        style.put("color", "#979797");
        jo.put("style", style);

        addChartEmptyDataStyleConf(jo, para);
        // Unlike addEmptyDataTip, content here is the localized tip text itself.
        jo.put("content", Inter.getLocText("Fine-Engine_Chart_EmptyDataTip"));

        return jo;
    }

    /**
     * 添加语言设置
     */
    public static void addStringLocale(Repository repository, JSONObject jo) throws JSONException {
        // Writes the locale's string form, for example "zh_CN", under "language".
        Locale locale = getLocale(repository);
        jo.put("language", getLocaleString(locale));
    }

    public static Locale getLocale(Repository repository) {
        // Without a request there is nothing to read a locale from, so simplified Chinese (zh_CN)
        // is the fallback.
        if (repository == null || repository.getHttpServletRequest() == null) {
            // 默认简体中文
            return Locale.SIMPLIFIED_CHINESE;
        }
        TemplateSessionIDInfo info = RepositoryHelper.getSessionIDInfor(repository);
        HttpServletRequest request = repository.getHttpServletRequest();
        return getLocale(info, request);
    }

    public static Locale getLocale(TemplateSessionIDInfo info, HttpServletRequest request) {
        // A non-blank "fr_locale" session parameter, for example "en_US", takes precedence.
        // Otherwise, or with no session info, the request's locale is used.
        String localeStr = info == null ? StringUtils.EMPTY : Utils.objectToString(info.getParameterValue("fr_locale"));
        if (StringUtils.isNotBlank(localeStr)) {
            return GeneralUtils.createLocale(localeStr);
        } else {
            return WebUtils.getLocale(request);
        }
    }

    /**
     * 将中文locale(zh)转成简体(zh_CN)
     */
    public static String getLocaleString(Locale l) {
        // Plain Chinese ("zh", no country) becomes zh_CN, so the client always gets a region.
        // Other locales, for example en_US, pass through as their toString.
        if (ComparatorUtils.equals(l, Locale.CHINESE)) {
            l = Locale.SIMPLIFIED_CHINESE;
        }
        return l.toString();
    }

    /**
     * 按给定的条件属性类型添加系列属性配置
     */
    public static void addSeriesAttributeConfig(ConditionAttr conditionAttr, JSONObject jo, ChartWebParaProvider paraProvider, Class ... argClass) {
        // Each class is looked up with getExisted, and the results are handed to the overload
        // below in argument order. Every found condition writes into the same jo.
        Class<?> classArr[] = argClass;
        for(int i = 0, size = classArr.length; i < size; i++) {
            addSeriesAttributeConfig(jo, paraProvider, conditionAttr.getExisted(classArr[i]));
        }
    }

    public static void addSeriesAttributeConfig(JSONObject jo, ChartWebParaProvider paraProvider, DataSeriesCondition ... attrs) {
        DataSeriesCondition dsc[] = attrs;
        for(int i = 0, size = dsc.length; i < size; i++) {
            // Classes with no matching condition yield null and are skipped.
            if(dsc[i] != null) {
                dsc[i].addAttributeConfig(paraProvider, jo);
            }
        }
    }

    private static BufferedImage getDefaultImage() {
        // Picks the Chinese or English default empty-data image from the classpath according to
        // the environment language.
        if (GeneralContext.isChineseEnv()) {
            return IOUtils.readImage("com/fr/plugin/chart/empty/image/zh_emptydata.png");
        } else {
            return IOUtils.readImage("com/fr/plugin/chart/empty/image/us_emptydata.png");
        }
    }
}
