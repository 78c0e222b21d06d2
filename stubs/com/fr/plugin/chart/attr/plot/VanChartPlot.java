/*
 * Builds a chart plot's series for its glyph and its settings for the web page, from the plot's
 * condition collection. The constructor sets the legend and adds the default tooltip and label to
 * the default condition, so the lookups on it can find them later. install4PlotGlyph hands the
 * glyph the plot's settings, then builds series and points from NormalChartData (any other data
 * gives no series), colours each series from the fill style, and then applies condition attributes
 * to each series and point. Each condition lookup takes a custom condition for the series or point
 * if one exists, else the default condition's attribute. The customType and inCustom values are
 * written to and read from XML as a VanChartPlotAttr child, and they also take part in equals.
 */
package com.fr.plugin.chart.attr.plot;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.base.chart.chartdata.model.NormalDataModel;
import com.fr.chart.ChartWebParaProvider;
import com.fr.chart.base.AttrAlpha;
import com.fr.chart.base.AttrBackground;
import com.fr.chart.base.AttrBorder;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.chart.base.DataSeriesCondition;
import com.fr.chart.base.TextAttr;
import com.fr.chart.chartattr.Legend;
import com.fr.chart.chartattr.Plot;
import com.fr.chart.chartdata.NormalChartData;
import com.fr.chart.chartglyph.ConditionAttr;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.chartx.data.ChartDataDefinitionProvider;
import com.fr.general.ComparatorUtils;
import com.fr.general.GeneralUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.ToJSONHelper;
import com.fr.plugin.chart.attr.VanChartLegend;
import com.fr.plugin.chart.attr.VanChartTitle;
import com.fr.plugin.chart.axis.type.AxisPlotType;
import com.fr.plugin.chart.base.AttrBorderWithAlpha;
import com.fr.plugin.chart.base.AttrEffect;
import com.fr.plugin.chart.base.AttrLabel;
import com.fr.plugin.chart.base.AttrTooltip;
import com.fr.plugin.chart.base.VanChartAttrLine;
import com.fr.plugin.chart.base.VanChartAttrMarker;
import com.fr.plugin.chart.base.VanChartAttrTrendLine;
import com.fr.plugin.chart.bubble.attr.VanChartAttrBubble;
import com.fr.plugin.chart.glyph.VanChartDataPoint;
import com.fr.plugin.chart.glyph.VanChartDataSeries;
import com.fr.plugin.chart.glyph.VanChartLegendGlyph;
import com.fr.plugin.chart.glyph.VanChartPlotGlyph;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's base of the newer chart plots: sub-type, use inside a combined chart,
 * default label and tooltip, and how series and points get their condition attributes. Drawing
 * is the chart engine's and is not here.
 */
public abstract class VanChartPlot extends Plot {

    private String customType = "";
    private boolean inCustom;
    private TextAttr textAttr = new TextAttr();
    /** The colour of each series, by name, once the legend is dealt with. */
    protected Map<String, Color> seriesColorMap = new HashMap<String, Color>();

    public VanChartPlot() {
        setLegend(initLegend());
        ConditionAttr defaultAttr = getConditionCollection().getDefaultAttr();
        defaultAttr.addDataSeriesCondition(getDefaultAttrTooltip());
        defaultAttr.addDataSeriesCondition(getDefaultAttrLabel());
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public boolean isInCustom() {
        return inCustom;
    }

    public void setInCustom(boolean inCustom) {
        this.inCustom = inCustom;
    }

    public AxisPlotType getAxisPlotType() {
        return AxisPlotType.NONE;
    }

    public boolean isCustomChart() {
        return false;
    }

    @Override
    protected Legend initLegend() {
        return new VanChartLegend();
    }

    /** The title a new chart of this kind starts with. */
    public VanChartTitle getDefaultTitle() {
        return new VanChartTitle();
    }

    // ---- labels and tooltips ----

    public AttrLabel getDefaultAttrLabel() {
        return new AttrLabel();
    }

    public AttrTooltip getDefaultAttrTooltip() {
        return new AttrTooltip();
    }

    /** The tooltip of charts refreshed with new data. */
    public AttrTooltip getDefaultRefreshAttrTooltip() {
        AttrTooltip tooltip = getDefaultAttrTooltip();
        tooltip.getContent().getChangedValueFormat().setEnable(true);
        return tooltip;
    }

    /** The tooltip of charts refreshed automatically. */
    public AttrTooltip getAutoAttrTooltip() {
        return getDefaultRefreshAttrTooltip();
    }

    /** Turns an old tooltip into one for refreshed data. */
    public void getOldRefreshAttrTooltip(AttrTooltip oldTooltip) {
        oldTooltip.getContent().getChangedValueFormat().setEnable(true);
    }

    protected Class<? extends AttrTooltip> getTooltipClass() {
        return AttrTooltip.class;
    }

    protected Class<? extends AttrLabel> getLabelClass() {
        return AttrLabel.class;
    }

    /** The tooltip of the default condition, or null. */
    public DataSeriesCondition getAttrTooltipFromConditionCollection() {
        return getConditionCollection().getDefaultAttr().getExisted(getTooltipClass());
    }

    /** The label of the default condition, or null. */
    public AttrLabel getAttrLabelFromConditionCollection() {
        return getConditionCollection().getDefaultAttr().getExisted(getLabelClass());
    }

    // ---- data ----

    public DataProcessor getDataProcessor() {
        return new NormalDataModel();
    }

    @Deprecated
    public DataProcessor convertDataProcessor() {
        return getDataProcessor();
    }

    @Override
    public DataProcessor getDataProcessor4Definition() {
        return getDataProcessor();
    }

    /** The data definition of a new chart of this kind. */
    protected ChartDataDefinitionProvider getDefaultDefinition() {
        return null;
    }

    // ---- glyph ----

    /** Gives the glyph the plot's settings and series. */
    public void install4PlotGlyph(VanChartPlotGlyph plotGlyph, ChartData chartData) {
        plotGlyph.setGeneralInfo(this);
        plotGlyph.setConditionCollection(getConditionCollection());
        plotGlyph.setPlotFillStyle(getPlotFillStyle());
        plotGlyph.setDataProcessor(getDataProcessor());
        plotGlyph.setAxisPlotType(getAxisPlotType());
        addSeries2PlotGlyph(plotGlyph, chartData);
    }

    /** One series per series of the data, one point per category. */
    protected void addSeries2PlotGlyph(VanChartPlotGlyph plotGlyph, ChartData chartData) {
        addSeriesByIndex(plotGlyph, chartData);
        dealLegendItemAndColor(plotGlyph);
        dealDataSeriesAndPointOtherAttr(plotGlyph);
    }

    protected void addSeriesByIndex(VanChartPlotGlyph plotGlyph, ChartData chartData) {
        if (!(chartData instanceof NormalChartData)) {
            return;
        }
        NormalChartData data = (NormalChartData) chartData;
        for (int s = 0; s < data.getSeriesCount(); s++) {
            VanChartDataSeries series = createDataSeries(s);
            series.setSeriesName(GeneralUtils.objectToString(data.getSeriesPresentLabel(s)));
            for (int c = 0; c < data.getCategoryLabelCount(); c++) {
                VanChartDataPoint point = createDataPoint();
                point.setSeriesIndex(s);
                point.setCategoryIndex(c);
                point.setSeriesName(series.getSeriesName());
                point.setSeriesOriginalName(GeneralUtils.objectToString(data.getSeriesOriginalLabel(s)));
                point.setCategoryName(GeneralUtils.objectToString(data.getCategoryPresentLabel(c)));
                point.setCategoryOriginalName(GeneralUtils.objectToString(data.getCategoryOriginalLabel(c)));
                point.setValue(data.getValueAt(s, c));
                series.addDataPoint(point);
            }
            plotGlyph.addSeries(series);
        }
    }

    protected VanChartDataSeries createDataSeries(int index) {
        VanChartDataSeries series = new VanChartDataSeries();
        series.setChartType(getMarkType());
        return series;
    }

    protected VanChartDataPoint createDataPoint() {
        return new VanChartDataPoint();
    }

    /** Gives each series its colour from the fill style, in order, and keeps it by series name. */
    protected void dealLegendItemAndColor(VanChartPlotGlyph plotGlyph) {
        Color[] colors = ChartBaseUtils.createFillColorArray(getPlotFillStyle(), Math.max(plotGlyph.getSeriesSize(), 1));
        for (int i = 0; i < plotGlyph.getSeriesSize(); i++) {
            VanChartDataSeries series = plotGlyph.getSeries(i);
            Color color = colors[i % colors.length];
            series.setDefaultColor(color);
            seriesColorMap.put(series.getSeriesName(), color);
        }
    }

    /** Gives every series and point the attributes of the plot's conditions. */
    protected void dealDataSeriesAndPointOtherAttr(VanChartPlotGlyph plotGlyph) {
        ConditionCollection collection = getConditionCollection();
        for (int i = 0; i < plotGlyph.getSeriesSize(); i++) {
            VanChartDataSeries series = plotGlyph.getSeries(i);
            dealDataSeriesCustomCondition(series, collection);
            for (int j = 0; j < series.getDataPointCount(); j++) {
                dealDataPointCustomCondition(series.getDataPoint(j), collection, series);
            }
        }
    }

    protected void dealDataSeriesCustomCondition(VanChartDataSeries series, ConditionCollection collection) {
        dealDataSeriesAttrBackgroundCustomCondition(series, collection);
    }

    protected void dealDataPointCustomCondition(VanChartDataPoint point, ConditionCollection collection, VanChartDataSeries series) {
        dealDataPointAttrLabelCustomCondition(point, collection);
        dealDataPointAttrTooltipCustomCondition(point, collection);
    }

    /** The attribute a condition gives the target, or else the default condition's. */
    protected <T extends DataSeriesCondition> T getConditionAttribute(Class<T> clazz, ConditionCollection collection, Object target) {
        if (collection == null) {
            return null;
        }
        T custom = collection.getCustomDataSeriesCondition(clazz, target);
        return custom != null ? custom : collection.getDefaultAttr().<T>getExisted(clazz);
    }

    protected void dealDataSeriesAttrBackgroundCustomCondition(VanChartDataSeries series, ConditionCollection collection) {
        series.setColor(getConditionAttribute(AttrBackground.class, collection, series));
    }

    protected void dealDataSeriesAttrAlphaCustomCondition(VanChartDataSeries series, ConditionCollection collection) {
    }

    protected void dealDataSeriesAttrMarkerCustomCondition(VanChartDataSeries series, ConditionCollection collection) {
        series.setMarker(getConditionAttribute(VanChartAttrMarker.class, collection, series));
    }

    protected void dealDataSeriesAttrLineCustomCondition(VanChartDataSeries series, ConditionCollection collection) {
        getConditionAttribute(VanChartAttrLine.class, collection, series);
    }

    protected void dealDataSeriesAttrTrendLineCustomCondition(VanChartDataSeries series, ConditionCollection collection) {
        getConditionAttribute(VanChartAttrTrendLine.class, collection, series);
    }

    protected void dealDataSeriesAttrBubbleCustomCondition(VanChartDataSeries series, ConditionCollection collection) {
        getConditionAttribute(VanChartAttrBubble.class, collection, series);
    }

    protected void dealDataPointAttrLabelCustomCondition(VanChartDataPoint point, ConditionCollection collection) {
        point.setLabel(getConditionAttribute(AttrLabel.class, collection, point));
    }

    protected void dealDataPointAttrTooltipCustomCondition(VanChartDataPoint point, ConditionCollection collection) {
        point.setTooltip(getConditionAttribute(AttrTooltip.class, collection, point));
    }

    protected void dealDataPointAttrBackgroundCustomCondition(VanChartDataPoint point, ConditionCollection collection) {
        point.setColor(getConditionAttribute(AttrBackground.class, collection, point));
    }

    protected void dealDataPointAttrBorderCustomCondition(VanChartDataPoint point, ConditionCollection collection) {
        point.setBorder(getConditionAttribute(AttrBorderWithAlpha.class, collection, point));
    }

    protected void dealDataPointAttrAlphaCustomCondition(VanChartDataPoint point, ConditionCollection collection) {
        getConditionAttribute(AttrAlpha.class, collection, point);
    }

    protected void dealDataPointAttrMarkerCustomCondition(VanChartDataPoint point, ConditionCollection collection) {
        point.setAttrMarker(getConditionAttribute(VanChartAttrMarker.class, collection, point));
    }

    protected void dealDataPointAttrEffectCustomCondition(VanChartDataPoint point, ConditionCollection collection) {
        getConditionAttribute(AttrEffect.class, collection, point);
    }

    protected void dealDataPointAttrFloatColorCustomCondition(VanChartDataPoint point, ConditionCollection collection) {
        getConditionAttribute(AttrBorder.class, collection, point);
    }

    protected void dealDataPointAttrBubbleCustomCondition(VanChartDataPoint point, ConditionCollection collection, VanChartDataSeries series) {
        getConditionAttribute(VanChartAttrBubble.class, collection, point);
    }

    /** Gives the series the colour of its legend item. */
    protected void dealDataSeriesOtherAttr(VanChartDataSeries series, boolean hasCustomCondition, ConditionCollection collection) {
        dealDataSeriesAttrBackgroundCustomCondition(series, collection);
    }

    /** Gives the point its colour, label and tooltip. */
    protected void dealDataPointOtherAttr(VanChartDataPoint point, boolean hasCustomCondition, ConditionCollection collection,
                                          Color color, VanChartDataSeries series) {
        point.setDefaultColor(color);
        dealDataPointAttrLabelCustomCondition(point, collection);
        dealDataPointAttrTooltipCustomCondition(point, collection);
    }

    @Override
    public VanChartLegendGlyph createLegendGlyph(PlotGlyph plotGlyph) {
        return new VanChartLegendGlyph();
    }

    // ---- effects ----

    protected boolean hasEffect(ConditionAttr conditionAttr) {
        AttrEffect effect = conditionAttr.getExisted(AttrEffect.class);
        return effect != null && effect.isEnabled();
    }

    /** The period of the first condition with an effect, or "". */
    protected String getAttrEffectPeriod(ConditionCollection collection) {
        if (collection == null) {
            return "";
        }
        if (hasEffect(collection.getDefaultAttr())) {
            return String.valueOf(collection.getDefaultAttr().<AttrEffect>getExisted(AttrEffect.class).getPeriod());
        }
        for (int i = 0; i < collection.getConditionAttrSize(); i++) {
            if (hasEffect(collection.getConditionAttr(i))) {
                return String.valueOf(collection.getConditionAttr(i).<AttrEffect>getExisted(AttrEffect.class).getPeriod());
            }
        }
        return "";
    }

    @Override
    public String getEffectPeriod() {
        return getAttrEffectPeriod(getConditionCollection());
    }

    /** The conditions the usage record reads. */
    protected ConditionCollection getBuryingPointCondition() {
        return getConditionCollection();
    }

    protected void compatibleWithOldCollection() {
    }

    protected boolean useDiffHyperLink() {
        return false;
    }

    protected boolean isLegendInUse() {
        return getLegend() != null;
    }

    /** The classes of the attributes a series condition can set. */
    protected Class[] getSeriesConditionClasses() {
        return new Class[]{AttrLabel.class, AttrTooltip.class};
    }

    // ---- web config ----

    /** The plot's settings for the page: its type, its series settings and its data fields. */
    public void addAttributeConfig(JSONObject jo, ChartWebParaProvider webPara, ChartDataDefinitionProvider definition) {
        JSONObject plotAttr = new JSONObject();
        addTypicalPlotAttrConfig(plotAttr, webPara);
        jo.put("plotOptions", plotAttr);
        if (definition != null) {
            jo.put("fieldID", addFieldID(definition));
        }
    }

    protected void addTypicalPlotAttrConfig(JSONObject plotAttrConfig, ChartWebParaProvider webPara) {
        plotAttrConfig.put("type", getMarkType());
        JSONObject series = new JSONObject();
        addSeriesAttributeConfig(getConditionCollection().getDefaultAttr(), series, webPara);
        plotAttrConfig.put("series", series);
    }

    protected void addSeriesAttributeConfig(ConditionAttr conditionAttr, JSONObject jo, ChartWebParaProvider webPara) {
        ToJSONHelper.addSeriesAttributeConfig(conditionAttr, jo, webPara, getSeriesConditionClasses());
    }

    /** Adds the plot's marks (extra layers); plots without marks add none. */
    public void addMarkAttrConfig(JSONArray markArray, ChartWebParaProvider webPara, ChartDataDefinitionProvider definition) throws JSONException {
    }

    /** The ids of the data fields; none for plots that do not name them. */
    protected JSONObject addFieldID(ChartDataDefinitionProvider definition) {
        return new JSONObject();
    }

    @Override
    protected void readPlotXML(XMLableReader reader) {
        super.readPlotXML(reader);
        if (reader.isChildNode() && "VanChartPlotAttr".equals(reader.getTagName())) {
            customType = reader.getAttrAsString("customType", "");
            inCustom = reader.getAttrAsBoolean("inCustom", false);
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);
        writer.startTAG("VanChartPlotAttr").attr("customType", customType).attr("inCustom", inCustom).end();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        VanChartPlot c = (VanChartPlot) super.clone();
        c.textAttr = textAttr == null ? null : (TextAttr) textAttr.clone();
        c.seriesColorMap = new HashMap<String, Color>(seriesColorMap);
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof VanChartPlot && super.equals(obj)
                && ComparatorUtils.equals(customType, ((VanChartPlot) obj).customType)
                && inCustom == ((VanChartPlot) obj).inCustom;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    private int plotStyle;

    /** The plot's style (plain, gradient, ...). */
    public int getPlotStyle() {
        return plotStyle;
    }

    /** Puts the fill style's name into the usage record's series block. */
    protected void getFillStyle(com.fr.chartx.config.info.SeriesConfig config) {
        config.setColorScheme(getPlotFillStyle() == null ? "" : getPlotFillStyle().getFillStyleName());
    }

    /** Gives each series the colour its legend item has, and each point its series' colour. */
    protected void dealLegendColorMap(VanChartPlotGlyph plotGlyph) {
        dealLegendItemAndColor(plotGlyph);
        for (int i = 0; i < plotGlyph.getSeriesSize(); i++) {
            VanChartDataSeries series = plotGlyph.getSeries(i);
            for (int j = 0; j < series.getDataPointCount(); j++) {
                series.getDataPoint(j).setDefaultColor(series.getDefaultColor());
            }
        }
    }
}
