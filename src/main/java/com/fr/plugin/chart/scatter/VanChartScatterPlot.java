/*
 * Builds scatter charts on top of the line plot: bubble-style chart data (x, y and a size value
 * per point) becomes series of scatter data points carrying scatter-specific labels, tooltips,
 * markers and colours. createPlotGlyph makes a VanChartScatterPlotGlyph. addSeries2PlotGlyph
 * converts the data, adds one series per item, assigns legend items and colours, and then applies
 * series and point condition attributes. On legacy data, compatibleWithOldCollection rewrites null
 * marker types to auto on the default condition and on each condition entry. The remaining
 * overrides supply scatter defaults: a range legend, the scatter x-axis list, demo data, tooltip
 * and label formats, and the field-ID processor.
 */
package com.fr.plugin.chart.scatter;

import com.fr.base.Utils;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.base.AttrAlpha;
import com.fr.chart.base.AttrBackground;
import com.fr.chart.base.AttrBorder;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.chart.base.DataSeriesCondition;
import com.fr.chart.chartattr.ChartXMLUtils;
import com.fr.chart.chartattr.Plot;
import com.fr.chart.chartdata.BubbleChartData;
import com.fr.chart.chartglyph.ConditionAttr;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.chartx.data.ChartDataDefinitionProvider;
import com.fr.chartx.data.DataSetDefinition;
import com.fr.chartx.result.data.demo.DefaultDataFactory;
import com.fr.chartx.result.fieldID.SeriesXYValueFieldIDResultProcessor;
import com.fr.extended.chart.HyperLinkPara;
import com.fr.extended.chart.HyperLinkParaHelper;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.ConfigHelper;
import com.fr.plugin.chart.attr.DefaultAxisHelper;
import com.fr.plugin.chart.attr.VanChartLegend;
import com.fr.plugin.chart.base.AttrLabel;
import com.fr.plugin.chart.base.AttrTooltip;
import com.fr.plugin.chart.base.VanChartAttrLine;
import com.fr.plugin.chart.base.VanChartAttrMarker;
import com.fr.plugin.chart.base.VanChartAttrTrendLine;
import com.fr.plugin.chart.glyph.VanChartDataPoint;
import com.fr.plugin.chart.glyph.VanChartDataSeries;
import com.fr.plugin.chart.glyph.VanChartLegendGlyph;
import com.fr.plugin.chart.glyph.VanChartPlotGlyph;
import com.fr.plugin.chart.line.VanChartLinePlot;
import com.fr.plugin.chart.marker.type.MarkerType;
import com.fr.plugin.chart.range.VanChartRangeLegend;
import com.fr.plugin.chart.range.VanChartRangeLegendGlyph;
import com.fr.plugin.chart.scatter.attr.ScatterAttrLabel;
import com.fr.plugin.chart.scatter.attr.ScatterAttrTooltip;
import com.fr.plugin.chart.scatter.attr.ScatterAttrTooltipContent;
import com.fr.plugin.chart.type.LegendType;
import com.fr.plugin.chart.type.VanChartPlotType;
import com.fr.stable.web.Repository;

/**
 * 散点图同时具有大小和颜色等维度信息
 */
public class VanChartScatterPlot extends VanChartLinePlot {

    private static final long serialVersionUID = 6847988748828676249L;

    /**
     * Returned by getPlotID as this plot's identifier.
     */
    public static final String VAN_CHART_SCATTER_PLOT_ID = "VanChartScatterPlot";

    /**
     * Demo x values for defaultChartData, indexed [series][point]: two rows of ten values, one row
     * per name in X_ITEM; Y_VALUE and Z_VALUE use the same shape.
     */
    private static final String[][] X_VALUE = new String[][]{
            {"12.5", "37.8", "37.8", "80.3", "56.0", "93.4", "110.0", "115.6", "120", "123.4"},
            {"17.5", "33.6", "40.8", "86.3", "50.0", "98.4", "10.0", "113.6", "120.4", "133.0"}};
    private static final String[][] Y_VALUE = new String[][]{
            {"59.0", "49.2", "63.0", "73.6", "59.0", "147.6", "99.8", "166.8", "100", "198.6"},
            {"65.6", "60.8", "80.7", "72.6", "88.8", "174.8", "106.4", "178.4", "92.0", "158.6"}};
    private static final String[][] Z_VALUE = new String[][]{
            {"60", "70.2", "67.8", "0", "54", "50.8", "87.3", "60.8", "-20", "30.2"},
            {"70", "80.2", "77.8", "62.8", "64", "0", "97.3", "70.8", "33.0", "40.2"}};
    /**
     * Series names for the demo data, in the same order as the rows of the value arrays.
     */
    private static final String[] X_ITEM = new String[]{"Female", "Male"};

    public VanChartScatterPlot() {

    }

    public VanChartScatterPlot(VanChartPlotType type) {
        super(type);
    }

    /**
     * Starts the range legend in ordinary mode rather than as a range legend; createLegendGlyph
     * later hands a range legend glyph to the scatter glyph.
     */
    @Override
    protected VanChartLegend initLegend() {
        VanChartRangeLegend rangeLegend = new VanChartRangeLegend();
        rangeLegend.setLegendType(LegendType.ORDINARY);
        return rangeLegend;
    }

    @Override
    protected void initXYAxisList() {
        // Scatter uses its own x-axis list, while the y axes keep the shared defaults.
        this.xAxisList = DefaultAxisHelper.createScatterXAxisList();
        this.yAxisList = DefaultAxisHelper.createDefaultYAxisList();
    }

    @Override
    public PlotGlyph createPlotGlyph(ChartData chartData) {
        VanChartScatterPlotGlyph vanChartScatterPlotGlyph = new VanChartScatterPlotGlyph();
        // The glyph gets the plot installation before its axes are installed.
        install4PlotGlyph(vanChartScatterPlotGlyph, chartData);
        installAxisGlyph(vanChartScatterPlotGlyph, chartData);
        return vanChartScatterPlotGlyph;
    }

    @Override
    protected void addSeries2PlotGlyph(VanChartPlotGlyph vanChartPlotGlyph, ChartData chartData) {
        // Null data leaves the glyph with no series and skips legend and attribute processing.
        if (chartData == null) {
            return;
        }
        BubbleChartData data = ChartXMLUtils.chartData4Bubble(chartData);
        // Series must exist before dealLegendItemAndColor assigns legend items and colours, and
        // both happen before conditions are applied, so that conditions can compare against the
        // series colour and marker.
        addSeriesByIndex(vanChartPlotGlyph, data);
        dealLegendItemAndColor(vanChartPlotGlyph);

        // 处理序列和数据点属性
        dealDataSeriesAndPointOtherAttr(vanChartPlotGlyph);
    }

    @Override
    protected void dealDataPointCustomCondition(VanChartDataPoint dataPoint, ConditionCollection attrCon, VanChartDataSeries vdps) {
        // Applies the point-level conditions in a fixed order: label, tooltip, marker, background
        // colour, alpha, then effect.
        dealDataPointAttrLabelCustomCondition(dataPoint, attrCon);
        dealDataPointAttrTooltipCustomCondition(dataPoint, attrCon);
        dealDataPointAttrMarkerCustomCondition(dataPoint, attrCon, vdps);
        dealDataPointAttrBackgroundCustomCondition(dataPoint, attrCon, vdps);
        dealDataPointAttrAlphaCustomCondition(dataPoint, attrCon);
        dealDataPointAttrEffectCustomCondition(dataPoint, attrCon);
    }

    /**
     * Stores a marker on the point only when a custom condition yields one that differs from the
     * series marker; when there is no condition, or it equals the series marker, the point is left
     * untouched.
     */
    protected void dealDataPointAttrMarkerCustomCondition(VanChartDataPoint dataPoint, ConditionCollection attrCon, VanChartDataSeries vdps) {
        VanChartAttrMarker defaultMarker = (VanChartAttrMarker) attrCon.getCustomDataSeriesCondition(VanChartAttrMarker.class, dataPoint);
        VanChartAttrMarker seriesAttrMarker = vdps.getMarker();
        if (defaultMarker == null || ComparatorUtils.equals(defaultMarker, seriesAttrMarker)) {
            return;
        }
        dataPoint.setAttrMarker(defaultMarker);
    }

    /**
     * Same rule as the marker method, applied to the background colour: a point colour is set only
     * when its condition colour differs from the series colour.
     */
    protected void dealDataPointAttrBackgroundCustomCondition(VanChartDataPoint dataPoint, ConditionCollection attrCon,
                                                              VanChartDataSeries vdps) {
    	AttrBackground defaultBackground = (AttrBackground) attrCon.getCustomDataSeriesCondition(AttrBackground.class, dataPoint);
        AttrBackground seriesBackground = vdps.getColor();
        if (defaultBackground == null || ComparatorUtils.equals(defaultBackground, seriesBackground)) {
            return;
        }
        dataPoint.setColor(defaultBackground);
    }


    @Override
    protected void dealDataPointAttrLabelCustomCondition(VanChartDataPoint dataPoint, ConditionCollection attrCon) {
        // The condition lookup result is stored directly, so a point with no matching label
        // condition gets whatever the lookup returns, including null.
        AttrLabel defaultLabel = (ScatterAttrLabel) attrCon.getCustomDataSeriesCondition(ScatterAttrLabel.class, dataPoint);
        dataPoint.setLabel(defaultLabel);
    }

    @Override
    protected void dealDataPointAttrTooltipCustomCondition(VanChartDataPoint dataPoint, ConditionCollection attrCon) {
        // Like the label, the tooltip from the point's matching condition is set without a null or
        // equality check.
        AttrTooltip defaultTooltip = (ScatterAttrTooltip) attrCon.getCustomDataSeriesCondition(ScatterAttrTooltip.class, dataPoint);
        dataPoint.setTooltip(defaultTooltip);
    }

    @Override
    protected void dealDataSeriesCustomCondition(VanChartDataSeries series, ConditionCollection attrCon) {
        // Series-level conditions are applied in order: background, trend line, marker, line,
        // alpha.
        dealDataSeriesAttrBackgroundCustomCondition(series, attrCon);
        dealDataSeriesAttrTrendLineCustomCondition(series, attrCon);
        dealDataSeriesAttrMarkerCustomCondition(series, attrCon);
        dealDataSeriesAttrLineCustomCondition(series, attrCon);
        dealDataSeriesAttrAlphaCustomCondition(series, attrCon);
    }

    @Override
    protected void compatibleWithOldCollection() {
        // Runs the inherited legacy conversion first, then the scatter-specific marker conversion.
        super.compatibleWithOldCollection();
        compatibleOldMarker();
    }

    /*
     * 兼容老数据中的markerType
     * 老数据中点类型有markerAuto、markerNull之分
     * 而MarkerNull也是设计为 markerType 这个字段
     * 现在 markerType为markerNull没有意义了
     * 所以需要在这里将原有的markerType为markerNull转换为markerAuto
     * */
    private void compatibleOldMarker() {
        // Converts the default condition's marker first, then the marker of each condition entry.
        compatibleSeriesOldMarker();
        compatibleConditionAttrListOldMarker();
    }
    /*
    * 兼容序列上的Marker
    */
    private void compatibleSeriesOldMarker() {
        // A null result (no collection, no default condition or no marker) is ignored by
        // compatibleSingleOldMarker.
        VanChartAttrMarker defaultMarker = getDefaultAttrMarker();
        compatibleSingleOldMarker(defaultMarker);
    }
    /*
    * 兼容判断条件上的Marker
    */
    private void compatibleConditionAttrListOldMarker() {
        ConditionCollection conditionCollection = getConditionCollection();
        if(conditionCollection == null) {
            return;
        }
        // Entries that are null are skipped; for the rest, only an existing marker is converted.
        int conditionSize = conditionCollection.getConditionAttrSize();
        for(int i = 0; i< conditionSize; i++) {
            ConditionAttr conditionAttr = conditionCollection.getConditionAttr(i);
            if(conditionAttr == null) {
                continue;
            }
            VanChartAttrMarker condition = (VanChartAttrMarker) conditionAttr.getExisted(VanChartAttrMarker.class);
            compatibleSingleOldMarker(condition);
        }
    }

    /*
    * 单个数据兼容
    */
    private void compatibleSingleOldMarker(VanChartAttrMarker marker) {
        // Only MARKER_NULL is rewritten. For example, a marker stored as MARKER_NULL becomes
        // MARKER_AUTO, while any other type, or a missing marker, is left as is.
        if(marker == null) {
            return;
        }
        MarkerType markerType = marker.getMarkerType();
        if(markerType != MarkerType.MARKER_NULL) {
            return;
        }
        marker.setMarkerType(MarkerType.MARKER_AUTO);
    }

    /**
     * Returns null when either the condition collection or its default condition is absent.
     */
    private VanChartAttrMarker getDefaultAttrMarker() {
        ConditionCollection conditionCollection = getConditionCollection();
        if(conditionCollection == null) {
            return null;
        }
        ConditionAttr conditionAttr = conditionCollection.getDefaultAttr();
        if(conditionAttr == null) {
            return null;
        }
        return (VanChartAttrMarker) conditionAttr.getExisted(VanChartAttrMarker.class);
    }

    /**
     * The data is cast to BubbleChartData, so callers must pass bubble data, as
     * addSeries2PlotGlyph does after chartData4Bubble.
     */
    protected void addSeriesByIndex(VanChartPlotGlyph vanChartPlotGlyph, ChartData chartData) {
        if (chartData == null) {
            return;
        }
        BubbleChartData data = (BubbleChartData) chartData;
        // With no items but some category labels, one series with empty names still carries the
        // points. For example, 0 items and 5 labels give a single series at index 0 with five
        // points; with 0 items and 0 labels, nothing is added.
        if (data.getItemCount() == 0 && data.getCategoryLabelCount() != 0){
            vanChartPlotGlyph.addSeries(createSeries(0, data, "", ""));
            return;
        }
        int seriesCount = data.getItemCount();
        for (int i = 0; i < seriesCount; i++) {
            // Each item becomes one series: its present value is the display name and its original
            // value is the original name.
            vanChartPlotGlyph.addSeries(createSeries(i, data,
                    Utils.objectToString(data.getPresentItem(i)),
                    Utils.objectToString(data.getOriginalItem(i))));
        }
    }


    /**
     * Every series gets one point per category label, and each point records its category and
     * series indices.
     */
    private VanChartDataSeries createSeries(int index, BubbleChartData data, String seriesName, String seriesOriginalName) {
        VanChartDataSeries sereis = createDataSeries(index);
        sereis.setSeriesName(seriesName);
        int seriesNum = data.getItemCount();
        int pointNum = data.getCategoryLabelCount();
        for (int p = 0; p < pointNum; p++) {
            VanChartScatterDataPoint point = createDataPoint();
            point.setCategoryIndex(p);
            point.setSeriesIndex(index);
            if (p < pointNum) {
                // The point's value is the y value, and the size comes from the bubble size at the
                // same series and category.
                point.setValue(data.getY(index, p));
                point.setSizeValue(data.getSize(index, p));
            }
            if (p < pointNum) {
                // The category label is looked up per series, because x categories do not map
                // one-to-one onto series; the same label serves as both display and original
                // category name.
                Object itemLabel = data.getCategoryPresentLabel(index, p);
                point.setCategoryName(Utils.objectToString(itemLabel));
                point.setCategoryOriginalName(Utils.objectToString(itemLabel));
            }
            //x轴category以及series不是一一对应关系，所以index以及Label不能共用
            if (index < seriesNum) {
                point.setSeriesName(seriesName);
                point.setSeriesOriginalName(seriesOriginalName);
            }
            sereis.addDataPoint(point);
        }
        return sereis;
    }

    @Override
    public boolean isSupportDataSheet() {
        // Scatter charts do not offer the data-sheet feature.
        return false;
    }

    @Override
    protected VanChartScatterDataPoint createDataPoint() {
        // The anonymous subclass reads isInCustom from this plot each time the point is
        // serialised: it writes plain XY JSON in custom mode and otherwise uses the inherited XY
        // output.
        return new VanChartScatterDataPoint() {
            @Override
            protected void addXYJSON(JSONObject itemJSON) throws JSONException {
                if (VanChartScatterPlot.this.isInCustom()) {
                    addNormalXYJSON(itemJSON);
                } else {
                    super.addXYJSON(itemJSON);
                }
            }
        };
    }
    
    @Override
    public String getPlotID() {
		// Returns the constant also exposed as VAN_CHART_SCATTER_PLOT_ID.
		return VAN_CHART_SCATTER_PLOT_ID;
	}

    @Override
    public AttrTooltip getDefaultAttrTooltip() {
        // The shared default scatter tooltip from ConfigHelper, unlike the refresh default below,
        // which is built fresh.
        return ConfigHelper.getDefaultScatterAttrTooltip();
    }

    @Override
    public AttrTooltip getDefaultRefreshAttrTooltip() {
        // A fresh tooltip with all five formats enabled: x, y, size, series and change-size.
        ScatterAttrTooltip newTooltip = new ScatterAttrTooltip();
        ScatterAttrTooltipContent tc = (ScatterAttrTooltipContent) newTooltip.getContent();
        tc.getXFormat().setEnable(true);
        tc.getYFormat().setEnable(true);
        tc.getSizeFormat().setEnable(true);
        tc.getSeriesFormat().setEnable(true);
        tc.getChangeSizeFormat().setEnable(true);
        return newTooltip;
    }


    @Override
    public void getOldRefreshAttrTooltip(AttrTooltip attrTooltip) {
        // On an existing tooltip, only the change-size format is switched on, and its other format
        // settings stay unchanged.
        ScatterAttrTooltipContent tc = (ScatterAttrTooltipContent) attrTooltip.getContent();
        tc.getChangeSizeFormat().setEnable(true);
    }

    @Override
    public AttrLabel getDefaultAttrLabel() {
		// The default label shows x, y and size, but leaves the series name disabled.
		AttrLabel attrlabel = new ScatterAttrLabel();
        ScatterAttrTooltipContent ac = (ScatterAttrTooltipContent) attrlabel.getAttrLabelDetail().getContent();
        ac.getXFormat().setEnable(true);
        ac.getYFormat().setEnable(true);
        ac.getSizeFormat().setEnable(true);
        ac.getSeriesFormat().setEnable(false);
		return attrlabel;
	}

	/**
     * 图表的默认数据
     */
    @Override
    public ChartData defaultChartData() {
        // Builds demo data from the item names and the three value tables, two series of ten
        // points each.
        return new BubbleChartData(X_ITEM, X_VALUE, Y_VALUE, Z_VALUE);
    }

    @Override
    public boolean accept(Class<? extends Plot> plotClass) {
        // Matches on exact class equality, so subclasses of this plot are not accepted.
        return ComparatorUtils.equals(VanChartScatterPlot.class, plotClass);
    }

    @Override
    public String[] getLabelLocationNameArray() {
        // Empty arrays mean scatter offers no label-location choices.
        return new String[0];
    }

    @Override
    public Integer[] getLabelLocationValueArray() {
        return new Integer[0];
    }

    @Override
    public boolean isSupportTooltipSeriesType() {
        return false;
    }
    @Override
    public AttrLabel getAttrLabelFromConditionCollection() {
    	// Reads the scatter label from the default condition; the collection and the default
    	// condition are dereferenced without null checks here.
    	ConditionCollection collection = getConditionCollection();
        ConditionAttr defaultAttr = collection.getDefaultAttr();
        return (AttrLabel) defaultAttr.getExisted(ScatterAttrLabel.class);
    }

    @Override
    public DataSeriesCondition getAttrTooltipFromConditionCollection() {
        // Counterpart for tooltips: returns the ScatterAttrTooltip stored on the default
        // condition.
        ConditionCollection collection = getConditionCollection();
        ConditionAttr defaultAttr = collection.getDefaultAttr();
        return (AttrTooltip) defaultAttr.getExisted(ScatterAttrTooltip.class);
    }

    @Override
    public VanChartLegendGlyph createLegendGlyph(PlotGlyph plotGlyph) {
        // Links the legend glyph to the scatter glyph only when both are the range-aware types;
        // otherwise the glyph is returned unlinked.
        VanChartLegendGlyph glyph = super.createLegendGlyph(plotGlyph);
        if (plotGlyph instanceof VanChartScatterPlotGlyph && glyph instanceof VanChartRangeLegendGlyph) {
            ((VanChartScatterPlotGlyph) plotGlyph).setRangeLegendGlyph((VanChartRangeLegendGlyph) glyph);
        }
        return glyph;
    }

    @Override
    public AttrTooltip getAutoAttrTooltip() {
        // The auto tooltip writes its font as CSS JSON under a single "custom" key, built from the
        // text attribute's font.
        return new ScatterAttrTooltip() {
            @Override
            protected JSONObject fontStyleToJSONObject(Repository repository) throws JSONException {
                JSONObject jo = new JSONObject();
                jo.put("custom", ChartBaseUtils.getCSSFontJSON(this.getTextAttr().getFRFont(), repository));
                return jo;
            }
        };
    }

    @Override
    public HyperLinkPara[] hyperLinkParas() {
        // Scatter reuses the bubble chart's hyperlink parameters.
        return HyperLinkParaHelper.BUBBLE;
    }

    @Override
    public String getMarkType() {
        // Returns the fixed mark type "scatter".
        return "scatter";
    }

    @Override
    protected JSONObject addFieldID(ChartDataDefinitionProvider dataPara) {
        // Field IDs are produced per series with x and y value fields.
        return dataPara.result(new SeriesXYValueFieldIDResultProcessor());
    }

    @Override
    protected ChartDataDefinitionProvider getDefaultDefinition() {
        // By default, the data definition uses the series/x/y column field collection.
        DataSetDefinition para = new DataSetDefinition();
        para.setColumnFieldCollection(DefaultDataFactory.createSeriesXYFieldCollection(true));

        return para;
    }

    @Override
    protected Class[] getSeriesConditionClasses() {
        // The seven condition attribute types offered on scatter series: label, tooltip, border,
        // trend line, alpha, line and marker.
        return new Class[]{
                ScatterAttrLabel.class, ScatterAttrTooltip.class, AttrBorder.class,
                VanChartAttrTrendLine.class, AttrAlpha.class, VanChartAttrLine.class, VanChartAttrMarker.class
        };
    }

    @Override
    protected Class<? extends AttrLabel>  getLabelClass() {
        // The scatter label type, also used by the label lookups above.
        return ScatterAttrLabel.class;
    }

    @Override
    protected Class<? extends  AttrTooltip> getTooltipClass() {
        // The scatter tooltip type, also used by the tooltip lookups above.
        return ScatterAttrTooltip.class;
    }


}
