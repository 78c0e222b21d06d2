/*
 * Renders a bubble chart in one of two modes chosen by the forceBubble flag. Normal mode extends
 * the scatter plot, reading x, y and size values from BubbleChartData and drawing on axes. Forced
 * mode reads series and category values from NormalChartData and draws without axes. Nearly every
 * override branches on isForceBubble to pick the data processor, demo data, label and tooltip
 * classes, hyperlink parameters and field IDs. addSeries2PlotGlyph builds the glyph's series
 * through addSeriesByIndex and createSeries, and both data shapes pass through
 * getDiffInfoFromChartData. The flag is written to XML, read back, copied by clone and compared by
 * equals.
 */
package com.fr.plugin.chart.bubble;

import com.fr.base.Utils;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.base.chart.chartdata.model.NormalDataModel;
import com.fr.chart.base.AttrAlpha;
import com.fr.chart.base.AttrBorder;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.chart.base.DataSeriesCondition;
import com.fr.chart.chartattr.ChartXMLUtils;
import com.fr.chart.chartattr.Plot;
import com.fr.chart.chartdata.BubbleChartData;
import com.fr.chart.chartdata.NormalChartData;
import com.fr.chart.chartglyph.ConditionAttr;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.chartx.data.ChartDataDefinitionProvider;
import com.fr.chartx.data.DataSetDefinition;
import com.fr.chartx.data.field.diff.AbstractColumnFieldCollectionWithSeries;
import com.fr.chartx.result.data.demo.DefaultDataFactory;
import com.fr.chartx.result.fieldID.MultiCategoryFieldIDResultProcessor;
import com.fr.extended.chart.HyperLinkPara;
import com.fr.extended.chart.HyperLinkParaHelper;
import com.fr.general.ComparatorUtils;
import com.fr.general.GeneralUtils;
import com.fr.general.Inter;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.axis.type.AxisPlotType;
import com.fr.plugin.chart.base.AttrLabel;
import com.fr.plugin.chart.base.AttrLabelDetail;
import com.fr.plugin.chart.base.AttrTooltip;
import com.fr.plugin.chart.base.AttrTooltipContent;
import com.fr.plugin.chart.base.VanChartAttrLine;
import com.fr.plugin.chart.base.VanChartAttrMarker;
import com.fr.plugin.chart.base.VanChartAttrTrendLine;
import com.fr.plugin.chart.bubble.attr.VanChartAttrBubble;
import com.fr.plugin.chart.glyph.VanChartDataPoint;
import com.fr.plugin.chart.glyph.VanChartDataSeries;
import com.fr.plugin.chart.glyph.VanChartPlotGlyph;
import com.fr.plugin.chart.scatter.VanChartScatterPlot;
import com.fr.plugin.chart.scatter.attr.ScatterAttrLabel;
import com.fr.plugin.chart.scatter.attr.ScatterAttrTooltip;
import com.fr.plugin.chart.scatter.attr.ScatterAttrTooltipContent;
import com.fr.plugin.chart.type.VanChartPlotType;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

public class VanChartBubblePlot extends VanChartScatterPlot {
    public static final String VAN_CHART_BUBBLE_PLOT_ID = "VanChartBubblePlot";
    /**
     * Defaults to false, which is normal mode. The data-reading methods cast the chart data
     * according to this flag, so the data passed in must match the current mode or those casts
     * fail.
     */
    private boolean forceBubble = false;

    /**
     * Demo data for normal mode, used by defaultChartData. X_VALUE, Y_VALUE and Z_VALUE are
     * parallel arrays of 2 rows by 10 columns, with one row per name in X_ITEM.
     */
    private static final String[][] X_VALUE = new String[][] {
            new String[] {"157.93",  "134.56",  "102.10",   "179.98", "30.62", "80.94", "22.58", "62.90", "70.86", "78.06"},
            new String[] {"36.37",  "113.45",  "110.07",   "171.80", "146.70", "33.54", "57.55", "31.47", "35.29", "67.29"}
    };
    private static final String[][] Y_VALUE = new String[][] {
            new String[] {"160.68",  "28.60",  "96.92",   "83.14",  "129.47", "124.15", "32.36", "31.55", "71.36", "79.88"},
            new String[] {"152.59", "140.72", "177.82",   "170.27", "159.00", "162.55", "54.41", "67.04", "81.10", "147.19"}
    };
    private static final String[][] Z_VALUE = new String[][] {
            new String[] {"-34.66",  "-93.93", "39.39",  "77.58", "92.53", "-18.55", "-52.03", "71.72", "-1.67", "-83.00"},
            new String[] {"5.20",    "-26.66", "-46.43", "83.37", "64.34", "34.82",  "-43.43", "89.76", "27.57", "6.09"}
    };
    private static final String[] X_ITEM = {"North", "South"};
    /**
     * Demo data for forced mode: 10 category values, and 2 series whose names are the localized
     * series text plus "1" and "2". Each row of FORCE_BUBBLE_VALUE holds 10 values, one per
     * category.
     */
    private static final Object[] CATEGORY_VALUE = new Object[] {"16", "51", "60", "52", "24", "49", "50", "54", "60", "39"};
    private static final Object[] BUBBLE_SERIES_NAME = new Object[] {Inter.getLocText("Fine-Engine_Chart_Data_Series") + "1", Inter.getLocText("Fine-Engine_Chart_Data_Series") + "2"};
    private static final Object[][] FORCE_BUBBLE_VALUE = {
            new Object[] {"-7.96", "41.86", "-74.58", "12.24", "17.10", "-43.69", "36.81", "-1.03", "54.81", "-21.59"},
            new Object[]{"32.15", "-20.92", "65.04", "73.23", "2.86", "-41.71", "37.40", "-7.53", "15.14", "52.80"}
    };
    public boolean isForceBubble() {
        return forceBubble;
    }

    public void setForceBubble(boolean forceBubble) {
        this.forceBubble = forceBubble;
    }

    /**
     * Leaves forceBubble at its default of false.
     */
    public VanChartBubblePlot() {

    }

    public VanChartBubblePlot(boolean forceBubble) {
        this.forceBubble = forceBubble;
    }

    /**
     * This constructor also leaves forceBubble false, so every plot built through it starts in
     * normal mode.
     */
    public VanChartBubblePlot(VanChartPlotType vanChartPlotType) {
        super(vanChartPlotType);
    }

    @Override
    public PlotGlyph createPlotGlyph(ChartData chartData) {
        // The mode is copied onto the glyph before the install steps run, so the glyph is already
        // in the same mode as the plot.
        VanChartBubblePlotGlyph plotGlyph = new VanChartBubblePlotGlyph();
        plotGlyph.setForceBubble(isForceBubble());
        install4PlotGlyph(plotGlyph, chartData);
        installAxisGlyph(plotGlyph, chartData);
        return plotGlyph;
    }

    @Override
    protected void addSeries2PlotGlyph(VanChartPlotGlyph plotGlyph, ChartData chartData) {
        // Because && binds tighter than ||, this returns when chartData is null, or when the plot
        // is in forced mode but was given BubbleChartData. In normal mode any other data is
        // converted with chartData4Bubble; in forced mode it is cast to NormalChartData.
        if (isForceBubble() && chartData instanceof BubbleChartData || chartData == null) {
            return;
        }
        addSeriesByIndex(plotGlyph, (isForceBubble() ? (NormalChartData) chartData : ChartXMLUtils.chartData4Bubble(chartData)));
        // Legend items, colours and the other series and point attributes are handled only after
        // every series has been added to the glyph.
        dealLegendItemAndColor(plotGlyph);
        dealDataSeriesAndPointOtherAttr(plotGlyph);
    }

    @Override
    protected void dealDataPointCustomCondition(VanChartDataPoint dataPoint, ConditionCollection defaultCondition, VanChartDataSeries plotSeries) {
        // Per-point conditions are applied in this order: background, label, tooltip, bubble,
        // alpha and effect. Series-level handling below applies only background, bubble and alpha.
        dealDataPointAttrBackgroundCustomCondition(dataPoint, defaultCondition, plotSeries);
        dealDataPointAttrLabelCustomCondition(dataPoint, defaultCondition);
        dealDataPointAttrTooltipCustomCondition(dataPoint, defaultCondition);
        dealDataPointAttrBubbleCustomCondition(dataPoint, defaultCondition, plotSeries);
        dealDataPointAttrAlphaCustomCondition(dataPoint, defaultCondition);
        dealDataPointAttrEffectCustomCondition(dataPoint, defaultCondition);
    }

    @Override
    protected void dealDataSeriesCustomCondition(VanChartDataSeries plotSeries, ConditionCollection defaultConditionCollection) {
        dealDataSeriesAttrBackgroundCustomCondition(plotSeries, defaultConditionCollection);
        dealDataSeriesAttrBubbleCustomCondition(plotSeries, defaultConditionCollection);
        dealDataSeriesAttrAlphaCustomCondition(plotSeries, defaultConditionCollection);
    }

    @Override
    protected void addSeriesByIndex(VanChartPlotGlyph plotGlyph, ChartData chartData) {
        // The count is getSeriesCount in forced mode and getItemCount in normal mode; the -1
        // indices are ignored for this query. With zero series but some categories, one unnamed
        // series at index 0 is built. For example, 0 series and 3 categories give one series of 3
        // points. Passing 0 as the count also skips the per-point series names. With zero series
        // and zero categories, no series is added.
        int seriesCount = GeneralUtils.objectToNumber(getDiffInfoFromChartData(chartData, Diff.SERIES_COUNT, -1, -1)).intValue();
        if(seriesCount == 0 && chartData.getCategoryLabelCount() != 0){
            plotGlyph.addSeries(createSeries(0, chartData, "", "", seriesCount));
        } else {
            for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {
                plotGlyph.addSeries(createSeries(seriesIndex,
                        chartData,
                        getDiffInfoFromChartData(chartData, Diff.SERIES_PRESENT_LABEL, seriesIndex, -1),
                        getDiffInfoFromChartData(chartData, Diff.SERIES_ORIGINAL_LABEL, seriesIndex, -1),
                        seriesCount));
            }
        }
    }

    /**
     * Builds one series with one point per category. Each point takes its value from VALUE, which
     * is y in normal mode. Normal mode also sets a size value from BubbleChartData.getSize. Every
     * point is marked with the plot's mode.
     */
    private VanChartDataSeries createSeries(int seriesIndex, ChartData chartData, Object presentItem, Object originalItem, int seriesCout) {
        VanChartDataSeries plotSeries = createDataSeries(seriesIndex);
        plotSeries.setSeriesName(Utils.objectToString(presentItem));
        int categoryCount = chartData.getCategoryLabelCount();
        for (int categoryIndex = 0; categoryIndex < categoryCount; categoryIndex++) {
            VanChartBubbleDataPoint scatterDataPoint = createDataPoint();
            scatterDataPoint.setCategoryIndex(categoryIndex);
            scatterDataPoint.setSeriesIndex(seriesIndex);
            if(categoryIndex < categoryCount){
                scatterDataPoint.setValue((Number)getDiffInfoFromChartData(chartData, Diff.VALUE, seriesIndex, categoryIndex));
                if (!isForceBubble()) {
                    // Safe to cast only in normal mode, where addSeries2PlotGlyph has already
                    // converted the data to bubble form.
                    scatterDataPoint.setSizeValue(((BubbleChartData) chartData).getSize(seriesIndex, categoryIndex));
                }
                scatterDataPoint.setForceBubble(isForceBubble());
            }
            if(categoryIndex < categoryCount){
                Object presentLabel = getDiffInfoFromChartData(chartData, Diff.CATEGORY_PRESENT_LABEL, seriesIndex, categoryIndex);
                // The original category label is read straight from ChartData in both modes. Only
                // the present label varies by mode.
                Object originalLabel = chartData.getCategoryOriginalLabel(categoryIndex);
                scatterDataPoint.setCategoryName(Utils.objectToString(presentLabel));
                scatterDataPoint.setCategoryOriginalName(Utils.objectToString(originalLabel));
            }
            // When seriesIndex is at or past seriesCout, the points keep no series names. This
            // happens in the zero-series case, where seriesCout is 0.
            if(seriesIndex < seriesCout){
                scatterDataPoint.setSeriesName(Utils.objectToString(presentItem));
                scatterDataPoint.setSeriesOriginalName(Utils.objectToString(originalItem));
            }
            plotSeries.addDataPoint(scatterDataPoint);
        }
        return plotSeries;
    }

    /**
     * Maps each Diff to the accessor of the current data shape: NormalChartData in forced mode,
     * BubbleChartData in normal mode. An index that a query does not need is passed as -1.
     * Category present labels depend only on the category in forced mode, but on both series and
     * category in normal mode. Any unlisted Diff yields null.
     */
    private Object getDiffInfoFromChartData(ChartData chartData, Diff diff, int seriesIndex, int categoryIndex) {
        switch (diff) {
            case SERIES_COUNT:
                return isForceBubble() ? ((NormalChartData)chartData).getSeriesCount() : ((BubbleChartData)chartData).getItemCount();
            case SERIES_PRESENT_LABEL:
                return isForceBubble() ? ((NormalChartData)chartData).getSeriesPresentLabel(seriesIndex) : ((BubbleChartData)chartData).getPresentItem(seriesIndex);
            case SERIES_ORIGINAL_LABEL:
                return isForceBubble() ? ((NormalChartData)chartData).getSeriesOriginalLabel(seriesIndex) : ((BubbleChartData)chartData).getOriginalItem(seriesIndex);
            case CATEGORY_PRESENT_LABEL:
                return isForceBubble() ? chartData.getCategoryPresentLabel(categoryIndex) : ((BubbleChartData)chartData).getCategoryPresentLabel(seriesIndex, categoryIndex);
            case VALUE:
                return isForceBubble() ? ((NormalChartData)chartData).getValueAt(seriesIndex, categoryIndex) : ((BubbleChartData)chartData).getY(seriesIndex, categoryIndex);
            default:
                return null;
        }
    }

    /**
     * The quantities whose lookup differs between the two data shapes.
     */
    private enum Diff {
        SERIES_COUNT,
        SERIES_PRESENT_LABEL,
        SERIES_ORIGINAL_LABEL,
        CATEGORY_PRESENT_LABEL,
        VALUE,
    }

    @Override
    public String getPlotID() {
        return VAN_CHART_BUBBLE_PLOT_ID;
    }

    @Override
    public int getDetailType() {
        // Uses the ordinal of BubblePlotType, so the stored detail type depends on the declaration
        // order of FORCE and NORMAL in that enum.
        return (isForceBubble() ?  BubblePlotType.FORCE.ordinal() : BubblePlotType.NORMAL.ordinal());
    }

    @Override
    public boolean matchPlotType(Plot plot) {
        // Matches any VanChartBubblePlot, including subclasses, in either mode. accept, by
        // contrast, requires the exact class.
        return plot instanceof VanChartBubblePlot;
    }

    @Override
    public boolean equals(Object obj) {
        // Adds the mode to the inherited comparison, so a forced and a normal plot with otherwise
        // equal settings are not equal.
        return obj instanceof VanChartBubblePlot && super.equals(obj)
                && ComparatorUtils.equals(((VanChartBubblePlot) obj).isForceBubble(), isForceBubble());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The mode is set explicitly on the copy after super.clone.
        VanChartBubblePlot newPlot = (VanChartBubblePlot)super.clone();
        newPlot.setForceBubble(isForceBubble());
        return newPlot;
    }

    @Override
    protected void readPlotXML(XMLableReader reader) {
        super.readPlotXML(reader);
        // A VanChartBubblePlotAttr child that has no forceBubble attribute sets normal mode. When
        // that child is absent, the flag is left unchanged.
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if (ComparatorUtils.equals(tagName, "VanChartBubblePlotAttr")) {
                this.setForceBubble(reader.getAttrAsBoolean("forceBubble", false));
            }
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);
        // Written after the inherited content, as a self-closed tag that readPlotXML reads back.
        writer.startTAG("VanChartBubblePlotAttr").attr("forceBubble", isForceBubble()).end();
    }

    @Override
    public AttrLabel getAttrLabelFromConditionCollection() {
        // Reads from the default condition attribute, using the same class choice as
        // getLabelClass.
        ConditionAttr conditionAttr = this.getConditionCollection().getDefaultAttr();
        return isForceBubble() ? conditionAttr.getExisted(AttrLabel.class) : conditionAttr.getExisted(ScatterAttrLabel.class);
    }

    @Override
    public DataSeriesCondition getAttrTooltipFromConditionCollection() {
        ConditionAttr conditionAttr = this.getConditionCollection().getDefaultAttr();
        // Uses the same tooltip class choice as getTooltipClass.
        return isForceBubble() ? conditionAttr.getExisted(AttrTooltip.class) : conditionAttr.getExisted(ScatterAttrTooltip.class);
    }

    @Override
    protected void dealDataPointAttrLabelCustomCondition(VanChartDataPoint scatterDataPoint, ConditionCollection defaultCondition) {
        // Looks up the point's custom label by the label class for the mode and stores the result
        // on the point.
        AttrLabel label = isForceBubble() ? (AttrLabel) defaultCondition.getCustomDataSeriesCondition(AttrLabel.class, scatterDataPoint)
                : (ScatterAttrLabel) defaultCondition.getCustomDataSeriesCondition(ScatterAttrLabel.class, scatterDataPoint);
        scatterDataPoint.setLabel(label);
    }

    @Override
    protected void dealDataPointAttrTooltipCustomCondition(VanChartDataPoint scatterDataPoint, ConditionCollection defaultCondition) {
        // Same mode-based class choice as the label above, applied to the tooltip.
        AttrTooltip tooltip = isForceBubble() ? (AttrTooltip) defaultCondition.getCustomDataSeriesCondition(AttrTooltip.class, scatterDataPoint)
                : (ScatterAttrTooltip) defaultCondition.getCustomDataSeriesCondition(ScatterAttrTooltip.class, scatterDataPoint);
        scatterDataPoint.setTooltip(tooltip);
    }

    /**
     * 是否支持标签另一个维度水平分类转换为类目轴
     *
     * @return 是否支持
     */
    @Override
    public boolean isSupportZoomCategoryAxis() {
        // Only normal mode allows zooming a category axis, in line with isHaveAxis and
        // getAxisPlotType, which report no axes in forced mode.
        return !forceBubble;
    }

    @Override
    protected VanChartBubbleDataPoint createDataPoint() {
        // Anonymous point subclass that holds the enclosing plot. isInCustom is therefore checked
        // when the JSON is written, not when the point is created. In a custom chart, plain x/y
        // JSON replaces the bubble form.
        return new VanChartBubbleDataPoint() {

            @Override
            protected void addXYJSON(JSONObject js) throws JSONException {
                if (VanChartBubblePlot.this.isInCustom()) {
                    addNormalXYJSON(js);
                } else {
                    super.addXYJSON(js);
                }
            }
        };
    }

    /**
     * 气泡图标签提示默认展示格式
     * @return 返回逻辑数据点提示默认展示格式
     */
    @Override
    public AttrTooltip getDefaultAttrTooltip() {
        // In forced mode the default tooltip shows category, value and series but not percent.
        // Normal mode keeps the scatter default.
        if (isForceBubble()) {
            // 强制气泡标签提示
            AttrTooltip tooltip = new AttrTooltip();
            AttrTooltipContent attrTooltipContent = tooltip.getContent();
            attrTooltipContent.getCategoryFormat().setEnable(true);
            attrTooltipContent.getValueFormat().setEnable(true);
            attrTooltipContent.getPercentFormat().setEnable(false);
            attrTooltipContent.getSeriesFormat().setEnable(true);
            return tooltip;
        } else {
            return super.getDefaultAttrTooltip();
        }
    }

    /**
     * 气泡图标签提示默认展示格式(刷新后)
     * @return 返回逻辑数据点提示默认展示格式
     */
    @Override
    public AttrTooltip getDefaultRefreshAttrTooltip() {
        // Same formats as the forced default tooltip, plus the changed-value format shown after a
        // refresh.
        if (isForceBubble()) {
            // 强制气泡刷新后图表提示
            AttrTooltip tooltip = new AttrTooltip();
            AttrTooltipContent attrTooltipContent = tooltip.getContent();
            attrTooltipContent.getCategoryFormat().setEnable(true);
            attrTooltipContent.getValueFormat().setEnable(true);
            attrTooltipContent.getChangedValueFormat().setEnable(true);
            attrTooltipContent.getSeriesFormat().setEnable(true);
            return tooltip;
        } else {
            return super.getDefaultRefreshAttrTooltip();
        }
    }

    /**
     * 开启数据点提示中刷新后变化值的格式
     * @param oldTooltip 数据点提示属性
     */
    @Override
    public void getOldRefreshAttrTooltip(AttrTooltip oldTooltip) {
        // In normal mode the content must be a ScatterAttrTooltipContent, and its change-size
        // format is turned on instead of changed value.
        if (isForceBubble()) {
            oldTooltip.getContent().getChangedValueFormat().setEnable(true);
        } else {
            ((ScatterAttrTooltipContent)oldTooltip.getContent()).getChangeSizeFormat().setEnable(true);
        }
    }

    @Override
    public AttrLabel getDefaultAttrLabel() {
        // In forced mode the default label shows only the series name.
        if (isForceBubble()) {
            AttrLabel attrLabel = new AttrLabel();
            AttrLabelDetail attrLabelDetail = attrLabel.getAttrLabelDetail();
            attrLabelDetail.getContent().getCategoryFormat().setEnable(false);
            attrLabelDetail.getContent().getValueFormat().setEnable(false);
            attrLabelDetail.getContent().getPercentFormat().setEnable(false);
            attrLabelDetail.getContent().getSeriesFormat().setEnable(true);
            return attrLabel;
        } else {
            return super.getDefaultAttrLabel();
        }
    }

    @Override
    public boolean isHaveAxis() {
        return !forceBubble;
    }

    @Override
    public DataProcessor getDataProcessor() {
        // Forced mode returns a new NormalDataModel on each call, and getDataProcessor4Definition
        // uses the same choice.
        return isForceBubble() ? new NormalDataModel() : super.getDataProcessor();
    }

    @Override
    public DataProcessor getDataProcessor4Definition() {
        return getDataProcessor();
    }

    @Override
    public DataProcessor convertDataProcessor() {
        // Uses the same mode-based choice as getDataProcessor.
        return isForceBubble() ? new NormalDataModel() : super.convertDataProcessor();
    }

    @Override
    public ChartData defaultChartData() {
        // Each call builds new chart data from the static demo arrays, in the shape that matches
        // the mode.
        return isForceBubble() ?
                new NormalChartData(CATEGORY_VALUE, BUBBLE_SERIES_NAME, FORCE_BUBBLE_VALUE) :
                new BubbleChartData(X_ITEM, X_VALUE, Y_VALUE, Z_VALUE);
    }

    /**
     * 判断图表子类型
     *
     * @param plot 图表
     * @return 是否匹配
     */
    @Override
    public boolean accept(Class<? extends Plot> plot) {
        return ComparatorUtils.equals(VanChartBubblePlot.class, plot);
    }

    @Override
    public AxisPlotType getAxisPlotType() {
        // Forced mode has no axes, consistent with isHaveAxis.
        return isForceBubble() ? AxisPlotType.NONE : super.getAxisPlotType();
    }

    @Override
    public AttrTooltip getAutoAttrTooltip() {
        if (isForceBubble()) {
            // In forced mode the auto tooltip's font style JSON holds only a "custom" entry, built
            // from its text attribute's font.
            return new AttrTooltip() {
                @Override
                protected JSONObject fontStyleToJSONObject(Repository arg) throws JSONException {
                    JSONObject js = new JSONObject();
                    js.put("custom", ChartBaseUtils.getCSSFontJSON(getTextAttr().getFRFont(), arg));
                    return js;
                }
            };
        }
        return super.getAutoAttrTooltip();
    }

    @Override
    public HyperLinkPara[] hyperLinkParas() {
        // Selects the hyperlink parameter set that matches the mode's data shape.
        return isForceBubble() ? HyperLinkParaHelper.ORIGINAL_NORMAL : HyperLinkParaHelper.BUBBLE;
    }

    @Override
    public String getMarkType() {
        // Gives forceBubble in forced mode and scatter in normal mode.
        return isForceBubble() ? "forceBubble" : "scatter";
    }

    @Override
    protected Class[] getSeriesConditionClasses() {
        // Both lists hold 8 classes and differ only in the first two: plain label and tooltip
        // classes in forced mode, scatter ones in normal mode.
        return isForceBubble() ? new Class[]{AttrLabel.class, AttrTooltip.class, AttrBorder.class, VanChartAttrTrendLine.class, AttrAlpha.class,
                VanChartAttrLine.class, VanChartAttrMarker.class, VanChartAttrBubble.class} : new Class[]{ScatterAttrLabel.class, ScatterAttrTooltip.class,
                AttrBorder.class, VanChartAttrTrendLine.class, AttrAlpha.class, VanChartAttrLine.class, VanChartAttrMarker.class, VanChartAttrBubble.class};
    }

    @Override
    protected JSONObject addFieldID(ChartDataDefinitionProvider provider) {
        // Forced mode builds field IDs with a multi-category processor. Normal mode keeps the
        // scatter behaviour.
        return isForceBubble() ? provider.result(new MultiCategoryFieldIDResultProcessor()) : super.addFieldID(provider);
    }

    @Override
    protected ChartDataDefinitionProvider getDefaultDefinition() {
        // Forced mode gets the bubble field collection; normal mode gets the series x/y
        // collection, created with false.
        DataSetDefinition definition = new DataSetDefinition();
        AbstractColumnFieldCollectionWithSeries fieldCollection;
        if(isForceBubble()) {
            fieldCollection = DefaultDataFactory.createBubbleFieldCollection();
        } else {
            fieldCollection = DefaultDataFactory.createSeriesXYFieldCollection(false);
        }
        definition.setColumnFieldCollection(fieldCollection);
        return definition;
    }

    @Override
    protected Class<? extends AttrLabel> getLabelClass() {
        // Forced mode uses the plain label class and normal mode the scatter one, the same choice
        // the label methods above make.
        if (this.isForceBubble()) {
            return AttrLabel.class;
        }

        return ScatterAttrLabel.class;
    }

    @Override
    protected Class<? extends AttrTooltip> getTooltipClass() {
        // Mirrors getLabelClass, for tooltips.
        if (this.isForceBubble()) {
            return AttrTooltip.class;
        }

        return ScatterAttrTooltip.class;
    }
}
