/*
 * Combines an ordered list of sub-plots (column, line, area and others) into one rectangle chart,
 * and merges their rendered output into a single custom glyph. The constructor fills the list from
 * a CustomStyle, then adds a default second Y axis and runs axis synchronization. createPlotGlyph
 * first builds one glyph per sub-plot from the CustomChartData entry keyed by that sub-plot's
 * CustomPlotType. It then copies shared attributes onto the glyphs, flattens the series and legend
 * items, adds axis glyphs and finally records per-type pane indices. Most capability queries
 * aggregate over the list, and the XML read path re-marks every sub-plot as part of this custom
 * chart.
 */
package com.fr.plugin.chart.custom;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chart.ChartWebParaProvider;
import com.fr.chart.chartattr.Plot;
import com.fr.chart.chartglyph.ConditionAttr;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.chartx.config.info.AxisConfig;
import com.fr.chartx.config.info.SeriesConfig;
import com.fr.chartx.data.ChartDataDefinitionProvider;
import com.fr.chartx.data.CustomChartDataDefinition;
import com.fr.data.condition.ListCondition;
import com.fr.extended.chart.HyperLinkPara;
import com.fr.extended.chart.HyperLinkParaHelper;
import com.fr.general.ComparatorUtils;
import com.fr.general.GeneralUtils;
import com.fr.general.Inter;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.js.NameJavaScriptGroup;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.plugin.chart.AxisPlotTypeWithIndex;
import com.fr.plugin.chart.area.AreaIndependentVanChart;
import com.fr.plugin.chart.area.VanChartAreaPlot;
import com.fr.plugin.chart.attr.DefaultAxisHelper;
import com.fr.plugin.chart.attr.axis.VanChartAxis;
import com.fr.plugin.chart.attr.plot.VanChartPlot;
import com.fr.plugin.chart.attr.plot.VanChartRectanglePlot;
import com.fr.plugin.chart.axis.type.AxisPlotType;
import com.fr.plugin.chart.base.AttrSeriesStackAndAxis;
import com.fr.plugin.chart.column.ColumnIndependentVanChart;
import com.fr.plugin.chart.column.VanChartColumnPlot;
import com.fr.plugin.chart.custom.type.CustomPlotType;
import com.fr.plugin.chart.custom.type.CustomStyle;
import com.fr.plugin.chart.glyph.VanChartDataPoint;
import com.fr.plugin.chart.glyph.VanChartDataSeries;
import com.fr.plugin.chart.glyph.VanChartPlotGlyph;
import com.fr.plugin.chart.glyph.VanChartRectanglePlotGlyph;
import com.fr.plugin.chart.line.LineIndependentVanChart;
import com.fr.plugin.chart.line.VanChartLinePlot;
import com.fr.stable.StableUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VanChartCustomPlot extends VanChartRectanglePlot {

    /**
     * Sub-plot types drawn in their own axis panes rather than on the shared rectangle axes;
     * membership decides whether a sub-plot lands in getDiffAxisOrder or getStandardAxisOrder.
     */
    private static final Set<CustomPlotType> USE_DIFF_AXIS_PANE = new HashSet<CustomPlotType>();

    static {
        USE_DIFF_AXIS_PANE.add(CustomPlotType.POINTER_360);
        USE_DIFF_AXIS_PANE.add(CustomPlotType.POINTER_180);
        USE_DIFF_AXIS_PANE.add(CustomPlotType.RING);
        USE_DIFF_AXIS_PANE.add(CustomPlotType.SLOT);
        USE_DIFF_AXIS_PANE.add(CustomPlotType.CUVETTE);
        USE_DIFF_AXIS_PANE.add(CustomPlotType.RADAR);
        USE_DIFF_AXIS_PANE.add(CustomPlotType.STACK_RADAR);
    }

    private static final long serialVersionUID = 6847988748828676240L;

    public static final String VAN_CHART_CUSTOM_PLOT_ID = "VanChartCustomPlot";

    /**
     * Ordered sub-plots; a position in this list is used as an identity by getHotHyperLink, the
     * axis-order lists and dealDiffAxisMap, and index 0 supplies the burying-point configs.
     */
    private List<VanChartPlot> customPlotList = new ArrayList<VanChartPlot>();

    private CustomStyle customStyle;

    public VanChartCustomPlot() {
        // Falls back to the column-plus-line preset.
        this(CustomStyle.COMMON_COLUMN_LINE);
    }

    public VanChartCustomPlot(CustomStyle customStyle) {
        this.customStyle = customStyle;
        try {
            // The list must be filled first, because createDefaultAxisCondition asks isHaveAxis,
            // which iterates over it; if a clone fails, the error is only logged and the list may
            // hold fewer plots.
            initCustomPlotList(customStyle);
        } catch (CloneNotSupportedException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        createDefaultAxisCondition();
        CustomPlotFactory.axisSynchronization(this);
    }

    @Override
    public int getDetailType() {
        // Uses the enum position, so reordering CustomStyle constants changes this value.
        return getCustomStyle().ordinal();
    }

    @Override
    public DataProcessor getDataProcessor4Definition() {
        // Wraps each sub-plot's own processor, tagged with that sub-plot's CustomPlotType, so the
        // data of each type reaches the sub-plot that owns it.
        CustomDataProcessor dataProcessor = new CustomDataProcessor();
        for (VanChartPlot vtplot : customPlotList) {
            CustomPlotType customType = CustomPlotFactory.getCustomType(vtplot);
            dataProcessor.addProcessorWithPlotType(vtplot.getDataProcessor(), customType);
        }
        return dataProcessor;
    }

    @Override
    public NameJavaScriptGroup getHotHyperLink(String seriesName) {
        // The series name is read as a list index: "1" selects the second sub-plot's hyperlinks,
        // and an index outside the list size makes get throw.
        int index = GeneralUtils.objectToNumber(seriesName).intValue();

        return customPlotList.get(index).getHotHyperLink();
    }

    private void createDefaultAxisCondition() {
        // Preset styles bind their second sub-plot to Y axis index 1 (see initCustomPlotList), so
        // that axis is added here; CUSTOM and axis-less combinations get no extra axis.
        if (isHaveAxis() && customStyle != CustomStyle.CUSTOM) {
            getYAxisList().add(DefaultAxisHelper.createDefaultY2Axis());
        }

    }

    public List<VanChartPlot> getCustomPlotList() {
        return customPlotList;
    }

    /**
     * Stores the given list itself rather than a copy; clone relies on this to install its fresh
     * list.
     */
    public void setCustomPlotList(List<VanChartPlot> customPlotList) {
        this.customPlotList = customPlotList;
    }

    /**
     * Each preset clones two template plots. The first is bound to Y axis 0 and the second to Y
     * axis 1, and STACK_COLUMN_LINE differs from COMMON_COLUMN_LINE only in stacking the column
     * plot. CUSTOM takes its two plots from CustomPlotFactory and sets only their custom type
     * here; any other style leaves the list empty.
     */
    private void initCustomPlotList(CustomStyle customStyle) throws CloneNotSupportedException {
        switch (customStyle) {
            case COMMON_COLUMN_LINE:
                // Cloning keeps the shared template entry in ColumnVanChartTypes unchanged when
                // this sub-plot is configured.
                VanChartColumnPlot columnVtPlot = (VanChartColumnPlot) ColumnIndependentVanChart.ColumnVanChartTypes[3].getPlot().clone();
                createDefaultStackAndAxisCondition(columnVtPlot, 0, false);
                CustomPlotFactory.dealAttrTooltipMultiSeries(columnVtPlot);
                VanChartLinePlot lineVtPlot = (VanChartLinePlot) LineIndependentVanChart.LineVanChartTypes[2].getPlot().clone();
                createDefaultStackAndAxisCondition(lineVtPlot, 1, false);
                CustomPlotFactory.dealAttrTooltipMultiSeries(lineVtPlot);
                columnVtPlot.setInCustom(true);
                lineVtPlot.setInCustom(true);
                columnVtPlot.setCustomType(customStyle.toString());
                lineVtPlot.setCustomType(customStyle.toString());
                customPlotList.add(columnVtPlot);
                customPlotList.add(lineVtPlot);
                break;
            case COMMON_COLUMN_AREA:
                VanChartColumnPlot columnAreaVtPlot = (VanChartColumnPlot) ColumnIndependentVanChart.ColumnVanChartTypes[3].getPlot().clone();
                createDefaultStackAndAxisCondition(columnAreaVtPlot, 0, false);
                CustomPlotFactory.dealAttrTooltipMultiSeries(columnAreaVtPlot);
                VanChartAreaPlot areaVtPlot = (VanChartAreaPlot) AreaIndependentVanChart.AreaVanChartTypes[3].getPlot().clone();
                createDefaultStackAndAxisCondition(areaVtPlot, 1, false);
                CustomPlotFactory.dealAttrTooltipMultiSeries(areaVtPlot);
                columnAreaVtPlot.setInCustom(true);
                areaVtPlot.setInCustom(true);
                columnAreaVtPlot.setCustomType(customStyle.toString());
                areaVtPlot.setCustomType(customStyle.toString());
                customPlotList.add(columnAreaVtPlot);
                customPlotList.add(areaVtPlot);
                break;
            case STACK_COLUMN_LINE:
                VanChartColumnPlot stackColumnVtPlot = (VanChartColumnPlot) ColumnIndependentVanChart.ColumnVanChartTypes[3].getPlot().clone();
                createDefaultStackAndAxisCondition(stackColumnVtPlot, 0, true);
                CustomPlotFactory.dealAttrTooltipMultiSeries(stackColumnVtPlot);
                VanChartLinePlot stackLineVtPlot = (VanChartLinePlot) LineIndependentVanChart.LineVanChartTypes[2].getPlot().clone();
                createDefaultStackAndAxisCondition(stackLineVtPlot, 1, false);
                CustomPlotFactory.dealAttrTooltipMultiSeries(stackLineVtPlot);
                stackColumnVtPlot.setInCustom(true);
                stackLineVtPlot.setInCustom(true);
                stackColumnVtPlot.setCustomType(customStyle.toString());
                stackLineVtPlot.setCustomType(customStyle.toString());
                customPlotList.add(stackColumnVtPlot);
                customPlotList.add(stackLineVtPlot);
                break;
            case CUSTOM:
                customPlotList.add(CustomPlotFactory.getCustomPlot(CustomPlotType.COLUMN));
                customPlotList.add(CustomPlotFactory.getCustomPlot(CustomPlotType.LINE));
                customPlotList.get(0).setCustomType(customStyle.toString());
                customPlotList.get(1).setCustomType(customStyle.toString());
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the plot's whole stack-and-axis collection with a single condition named by the
     * localized label plus "1". That condition carries one AttrSeriesStackAndAxis pinned to X axis
     * 0 and the given Y axis, with percent stacking off.
     */
    private static void createDefaultStackAndAxisCondition(VanChartRectanglePlot _vtPlot, int yAxisIndex, boolean isStack) {
        ConditionCollection conditionCollection = new ConditionCollection();

        ConditionAttr _conditionAttr = new ConditionAttr();
        _conditionAttr.setName(Inter.getLocText("Fine-Engine_Chart_Stack_And_Series") + "1");
        _conditionAttr.setCondition(new ListCondition());
        conditionCollection.addConditionAttr(_conditionAttr);

        AttrSeriesStackAndAxis _attrSeriesStackAndAxis = new AttrSeriesStackAndAxis();
        _conditionAttr.addDataSeriesCondition(_attrSeriesStackAndAxis);

        _attrSeriesStackAndAxis.setXAxisIndex(0);
        _attrSeriesStackAndAxis.setYAxisIndex(yAxisIndex);
        _attrSeriesStackAndAxis.setStacked(isStack);
        _attrSeriesStackAndAxis.setPercentStacked(false);

        _vtPlot.setStackAndAxisCondition(conditionCollection);
    }

    public CustomStyle getCustomStyle() {
        return customStyle;
    }

    public void setCustomStyle(CustomStyle customStyle) {
        this.customStyle = customStyle;
    }

    protected void dealDataSeriesCustomCondition(VanChartDataSeries ds, ConditionCollection defaultAttr) {

    }

    /**
     * 处理点的属性，这里应该传入自定义类型
     */
    protected void dealDataPointCustomCondition(VanChartDataPoint dp, ConditionCollection defaultAttr, VanChartDataSeries ds) {

    }

    /**
     * 创建PlotGlyph，每一个plot需要根据chartData生成不同的plotGlyph
     */
    @Override
    public PlotGlyph createPlotGlyph(ChartData chartData) {

        // A sub-plot is skipped when dealDefinitionData returns null, which happens when chartData
        // is not a CustomChartData or its map is null.
        VanChartCustomPlotGlyph plotGlyph = new VanChartCustomPlotGlyph();

        ArrayList<VanChartPlotGlyph> customPlotGlyphList = new ArrayList<VanChartPlotGlyph>();
        VanChartPlotGlyph currentGlyph = null;
        for (int i = 0; i < customPlotList.size(); i++) {
            currentGlyph = dealDefinitionData(chartData, customPlotList.get(i));
            if (currentGlyph != null) {
                customPlotGlyphList.add(currentGlyph);
            }
        }
        plotGlyph.setCustomPlotGlyphList(customPlotGlyphList);
        plotGlyph.setCustomStyle(customStyle);

        // Both orders hold indices into customPlotList; they are computed from the current list at
        // render time.
        plotGlyph.setUseDiffAxisOrder(getDiffAxisOrder());
        plotGlyph.setUseStandardAxisOrder(getStandardAxisOrder());

        // Must follow setCustomPlotGlyphList, since dealShareAttr and addSeries2PlotGlyph walk
        // that list; installAxisGlyph comes after because dealYAxisPercent reads the merged
        // series.
        install4PlotGlyph(plotGlyph, chartData);
        installAxisGlyph(plotGlyph, chartData);

        // For example, if sub-plots 0 and 2 have diff-axis type P, sub-plot 3 has diff-axis type Q
        // and sub-plot 1 is not a diff type, the map becomes {0:(P,0), 2:(P,1), 3:(Q,0)}.
        dealDiffAxisMap(plotGlyph);
        return plotGlyph;
    }

    private void dealDiffAxisMap(VanChartCustomPlotGlyph customPlotGlyph) {
        Map<Integer, AxisPlotTypeWithIndex> diffAxisMap = new HashMap<Integer, AxisPlotTypeWithIndex>();
        Map<AxisPlotType, Integer> axisLastNumberMap = new HashMap<AxisPlotType, Integer>();
        for (int i = 0; i < customPlotList.size(); i++) {
            AxisPlotType axisPlotType = customPlotList.get(i).getAxisPlotType();
            // Only diff-axis types are ever inserted into axisLastNumberMap, so the containsKey
            // check below leaves non-diff sub-plots out of the map.
            if (AxisPlotType.isDiffAxis(axisPlotType)) {
                updateAxisLastNum(axisLastNumberMap, axisPlotType);
            }
            if (axisLastNumberMap.containsKey(axisPlotType)) {
                int index = axisLastNumberMap.get(axisPlotType).intValue();
                AxisPlotTypeWithIndex axisPlotTypeWithIndex = new AxisPlotTypeWithIndex(axisPlotType, index);

                diffAxisMap.put(i, axisPlotTypeWithIndex);
            }
        }


        customPlotGlyph.setDiffAxisMap(diffAxisMap);
    }

    /**
     * The first sighting of a type stores 0 and each later one adds 1, giving a running 0, 1, 2…
     * count per type.
     */
    private void updateAxisLastNum(Map<AxisPlotType, Integer> axisLastNumberMap, AxisPlotType axisPlotType) {
        if (axisLastNumberMap.containsKey(axisPlotType)) {
            int value = axisLastNumberMap.get(axisPlotType).intValue();
            value++;
            axisLastNumberMap.put(axisPlotType, value);
        } else {
            axisLastNumberMap.put(axisPlotType, 0);
        }
    }

    /**
     * Each merged series that has a stack/axis attribute pushes its percent-stacked flag onto its
     * value axis; when several series share an axis, the last series in merge order decides. Axis
     * synchronization is then re-run, as in the constructor.
     */
    private void dealYAxisPercent(VanChartCustomPlotGlyph customPlotGlyph) {
        for (int i = 0; i < customPlotGlyph.getSeriesSize(); i++) {
            AttrSeriesStackAndAxis attr = customPlotGlyph.getSeries(i).getAttrSeriesStackAndAxis();
            if (attr != null) {
                getDefaultValueAxis(attr).setPercentage(attr.isPercentStacked());
            }
        }
        CustomPlotFactory.axisSynchronization(this);
    }

    private VanChartPlotGlyph dealDefinitionData(ChartData chartData, VanChartPlot customVtPlot) {
        if (chartData instanceof CustomChartData) {
            CustomPlotType data_index = CustomPlotFactory.getCustomType(customVtPlot);
            CustomChartData customChartData = (CustomChartData) chartData;
            if (customChartData.getChartDataMap() != null) {
                // The map lookup may yield no data for this type, and that null is passed on to
                // the sub-plot's createPlotGlyph.
                return (VanChartPlotGlyph) customVtPlot.createPlotGlyph(customChartData.getChartDataMap().get(data_index));
            }
        }

        return null;
    }

    @Override
    public void dealFormula(FormulaProcessor fp) {
        // Formulas are processed on the outer plot first, then on every sub-plot in list order.
        super.dealFormula(fp);

        for (VanChartPlot vtp : customPlotList) {
            vtp.dealFormula(fp);
        }
    }

    @Override
    public void install4PlotGlyph(VanChartPlotGlyph plotGlyph, ChartData chartData) {
        // Order matters: dealShareAttr prepares the glyphs, addSeries2PlotGlyph merges series and
        // ends with dealLegendColorMap, and only then does dealDataSeriesAndPointOtherAttr read
        // seriesColorMap.
        dealShareAttr(plotGlyph);
        addSeries2PlotGlyph(plotGlyph, chartData);
        dealDataSeriesAndPointOtherAttr(plotGlyph);
    }

    @Override
    public boolean accept(Class<? extends Plot> clazz) {
        // Matches this exact class only; subclasses of VanChartCustomPlot are rejected.
        return ComparatorUtils.equals(VanChartCustomPlot.class, clazz);
    }

    @Override
    protected void dealDataSeriesAndPointOtherAttr(VanChartPlotGlyph plotGlyph) {
        int size = plotGlyph.getSeriesSize();
        for (int i = 0; i < size; i++) {
            // Every point inherits its series colour, which is looked up by series name in
            // seriesColorMap.
            VanChartDataSeries currentSeries = (VanChartDataSeries) plotGlyph.getSeries(i);
            currentSeries.setDefaultColor(seriesColorMap.get(currentSeries.getSeriesName()));
            int dataPointSize = currentSeries.getDataPointCount();
            for (int j = 0; j < dataPointSize; j++) {
                currentSeries.getDataPoint(j).setDefaultColor(currentSeries.getDefaultColor());
            }
        }
    }

    private void dealShareAttr(VanChartPlotGlyph glyph) {
        glyph.setGeneralInfo(this);
        glyph.setConditionCollection(getConditionCollection());
        glyph.setHotHyperLink(getHotHyperLink());
        glyph.setAutoRefreshPerSecond((this.getAutoRefreshPerSecond()));
        glyph.setPlotFillStyle(this.getPlotFillStyle());
        glyph.setPlotStyle(this.getPlotStyle());
        glyph.setAxisRotation(isAxisRotation());
        glyph.setAxisPlotType(getAxisPlotType());

        // The glyph passed in must be a VanChartCustomPlotGlyph, otherwise this cast throws.
        // Sub-glyphs receive only the style, general info and rotation, so they match the outer
        // glyph.
        VanChartCustomPlotGlyph customGlyph = (VanChartCustomPlotGlyph) glyph;
        for (int i = 0; i < customGlyph.getCustomPlotGlyphList().size(); i++) {
            ((VanChartPlotGlyph) customGlyph.getCustomPlotGlyphList().get(i)).setPlotStyle(this.getPlotStyle());
            ((VanChartPlotGlyph) customGlyph.getCustomPlotGlyphList().get(i)).setGeneralInfo(this);
            ((VanChartPlotGlyph) customGlyph.getCustomPlotGlyphList().get(i)).setAxisRotation(isAxisRotation());
        }
    }

    /**
     * All sub-plot series are appended to the outer glyph in list order, each remembering its
     * sub-glyph as parent. Legend names are gathered only from sub-plots that support a legend,
     * and a duplicate name keeps the first glyph. For example, column series A, B and line series
     * B, C give legend A, B, C, with B mapped to the column glyph.
     */
    protected void addSeries2PlotGlyph(VanChartPlotGlyph plotGlyph, ChartData chartData) {
        VanChartCustomPlotGlyph customPlotGlyph = (VanChartCustomPlotGlyph) plotGlyph;
        List legendList = new ArrayList<String>();
        Map<String, VanChartPlotGlyph> legendPlotMap = new HashMap<String, VanChartPlotGlyph>();

        for (int index = 0; index < customPlotGlyph.getCustomPlotGlyphList().size(); index++) {
            VanChartPlotGlyph customVtPlotGlyph = (VanChartPlotGlyph) customPlotGlyph.getCustomPlotGlyphList().get(index);
            int size = customVtPlotGlyph.getSeriesSize();
            VanChartDataSeries currentSeries = null;
            for (int i = 0; i < size; i++) {
                currentSeries = customVtPlotGlyph.getSeries(i);
                currentSeries.setParentGlyph(customVtPlotGlyph);
                customPlotGlyph.addSeries(currentSeries);
            }
            // Pairs glyph index with customPlotList index, which assumes every sub-plot produced a
            // glyph in createPlotGlyph.
            if (customPlotList.get(index).isSupportLegend()) {
                int s = customVtPlotGlyph.getSeriesSize();
                for (int i = 0; i < s; i++) {
                    if (!legendList.contains(((VanChartDataSeries) customVtPlotGlyph.getSeries(i)).getSeriesName())) {
                        legendList.add(((VanChartDataSeries) customVtPlotGlyph.getSeries(i)).getSeriesName());
                        legendPlotMap.put(((VanChartDataSeries) customVtPlotGlyph.getSeries(i)).getSeriesName(), customVtPlotGlyph);
                    }
                }
            }
        }
        customPlotGlyph.setLegendItemList(legendList);
        customPlotGlyph.setLegendParentGlyphMap(legendPlotMap);

        dealLegendColorMap(customPlotGlyph);
    }

    public boolean matchPlotType(Plot plot) {
        // Never matches any plot.
        return false;
    }

    public boolean isSupportDataSheet() {
        // Every sub-plot must support a data sheet; an empty list yields true.
        for (int i = 0; i < customPlotList.size(); i++) {
            if (!customPlotList.get(i).isSupportDataSheet()) {
                return false;
            }
        }
        return true;
    }

    public void setDataSheet2PlotList() {
        for (int i = 0; i < customPlotList.size(); i++) {
            // All sub-plots are handed the outer plot's current data sheet object.
            customPlotList.get(i).setDataSheet(getDataSheet());
        }
    }

    @Override
    public ChartData defaultChartData() {
        CustomChartData customChartData = new CustomChartData();

        Map<CustomPlotType, ChartData> customDataMap = customChartData.getChartDataMap();
        for (int i = 0; i < customPlotList.size(); i++) {
            VanChartPlot customVtPlot = customPlotList.get(i);
            // Keyed by CustomPlotType, so if two sub-plots share a type, the later one's default
            // data replaces the earlier.
            customDataMap.put(CustomPlotFactory.getCustomType(customVtPlot), customVtPlot.defaultChartData());
        }

        return customChartData;
    }

    @Override
    public String getPlotID() {
        return VAN_CHART_CUSTOM_PLOT_ID;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone alone would leave the copy sharing this list; a new list of individually
        // cloned sub-plots is installed instead.
        VanChartCustomPlot vtCustomPlot = (VanChartCustomPlot) super.clone();

        vtCustomPlot.setCustomStyle(getCustomStyle());

        List list = new ArrayList();
        for (int i = 0; i < customPlotList.size(); i++) {
            list.add((VanChartPlot) StableUtils.cloneObject(customPlotList.get(i)));
        }
        vtCustomPlot.setCustomPlotList(list);

        return vtCustomPlot;
    }


    /**
     * Compares the inherited getCustomType rather than customStyle, and compares sub-plots
     * pairwise in order via ComparatorUtils.
     */
    public boolean equals(Object obj) {
        return obj instanceof VanChartCustomPlot
                && super.equals(obj)
                && getCustomType() == ((VanChartCustomPlot) obj).getCustomType()
                && ComparatorUtils.equals(customPlotList, ((VanChartCustomPlot) obj).getCustomPlotList());
    }

    @Override
    public boolean isHaveAxis() {
        // True as soon as any sub-plot has an axis.
        for (int i = 0; i < customPlotList.size(); i++) {
            if (customPlotList.get(i).isHaveAxis()) {
                return true;
            }
        }
        return false;
    }

    /**
     * For example, if all three sub-plots of [column, ring, line] report axes, this returns [1]
     * and getStandardAxisOrder returns [0, 2].
     */
    public ArrayList<Integer> getDiffAxisOrder() {
        ArrayList<Integer> diffAxisOrder = new ArrayList<Integer>();
        for (int i = 0; i < customPlotList.size(); i++) {
            if (customPlotList.get(i).isHaveAxis() && isUseDiffAxisPane(customPlotList.get(i))) {
                diffAxisOrder.add(i);
            }
        }
        return diffAxisOrder;


    }

    public ArrayList<Integer> getStandardAxisOrder() {
        ArrayList<Integer> standardAxisOrder = new ArrayList<Integer>();

        for (int i = 0; i < customPlotList.size(); i++) {
            if (customPlotList.get(i).isHaveAxis() && !isUseDiffAxisPane(customPlotList.get(i))) {
                standardAxisOrder.add(i);
            }
        }
        return standardAxisOrder;

    }

    /**
     * Equivalent to getStandardAxisOrder being non-empty, without building the list.
     */
    public boolean isHaveStandardAxis() {
        for (int i = 0; i < customPlotList.size(); i++) {
            if (customPlotList.get(i).isHaveAxis() && !isUseDiffAxisPane(customPlotList.get(i))) {
                return true;
            }
        }
        return false;
    }

    public static Boolean isUseDiffAxisPane(VanChartPlot vanChartPlot) {
        // Sub-plot types not found in USE_DIFF_AXIS_PANE, including any the factory cannot
        // classify, count as standard-axis plots.
        CustomPlotType customType = CustomPlotFactory.getCustomType(vanChartPlot);

        return USE_DIFF_AXIS_PANE.contains(customType);
    }

    @Override
    public boolean isCustomChart() {
        return true;
    }

    public boolean isSupportPlotBackground() {
        // True if any sub-plot supports a plot background.
        for (int i = 0; i < customPlotList.size(); i++) {
            if (customPlotList.get(i).isSupportPlotBackground()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSupportZoomDirection() {
        // True if any sub-plot supports a zoom direction.
        for (int i = 0; i < customPlotList.size(); i++) {
            if (customPlotList.get(i).isSupportZoomDirection()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);
        // The style is written before the sub-plots, each of which goes under its own
        // "VanChartPlot" tag inside "CustomPlotList".
        writer.startTAG("VanChartCustomPlotAttr").attr("customStyle", customStyle.getStyle()).end();

        // 子图集合
        writer.startTAG("CustomPlotList");
        for(VanChartPlot vanChartPlot : customPlotList){
            GeneralXMLTools.writeXMLable(writer, vanChartPlot, "VanChartPlot");
        }
        writer.end();
    }

    @Override
    protected void readPlotXML(XMLableReader reader) {
        super.readPlotXML(reader);
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if (tagName.equals("VanChartCustomPlotAttr")) {
                customStyle = CustomStyle.parse(reader.getAttrAsString("customStyle", CustomStyle.COMMON_COLUMN_LINE.getStyle()));
            }

            if (tagName.equals("CustomPlotList")) {
                // Clearing drops the plots the constructor created, so the stored list replaces
                // them instead of being appended.
                customPlotList.clear();
                // 子图集合
                reader.readXMLObject(new XMLReadable() {
                    @Override
                    public void readXML(XMLableReader reader) {
                        if (reader.isChildNode() && reader.getTagName().equals("VanChartPlot")) {
                            // Only "VanChartPlot" children are read; each result is cast to
                            // VanChartPlot.
                            customPlotList.add((VanChartPlot)GeneralXMLTools.readXMLable(reader));
                        }
                    }
                });
            }
        }
        // Runs at the end of every call, so the sub-plots read so far are re-marked as in-custom
        // with the current customStyle.
        setAllPlotInCustom();
    }

    private void setAllPlotInCustom() {
        for (int i = 0; i < customPlotList.size(); i++) {
            customPlotList.get(i).setInCustom(true);
            customPlotList.get(i).setCustomType(customStyle.toString());
        }
    }

    @Override
    public boolean isSupportDataSeriesCondition() {
        // True if any sub-plot supports data-series conditions.
        for (int i = 0; i < customPlotList.size(); i++) {
            if (customPlotList.get(i).isSupportDataSeriesCondition()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void installAxisGlyph(VanChartRectanglePlotGlyph plotGlyph, ChartData chartData) {
        // Percentages are set before the axis glyphs are built. When no sub-plot uses standard
        // axes, no X or Y axis glyphs are added here, which leaves only the diff-pane plots.
        dealYAxisPercent((VanChartCustomPlotGlyph) plotGlyph);
        if (isHaveStandardAxis()) {
            // 添加x轴
            for (VanChartAxis xAxis : xAxisList) {
                plotGlyph.addXAxisGlyph(xAxis.createAxisGlyph(chartData));
            }

            // 添加y轴
            for (VanChartAxis yAxis : yAxisList) {
                plotGlyph.addYAxisGlyph(yAxis.createAxisGlyph(chartData));
            }
        }
    }

    @Override
    public AxisPlotType getAxisPlotType() {
        // Drives dealShareAttr, which copies this type onto the outer glyph.
        return isHaveStandardAxis() ? AxisPlotType.RECTANGLE : AxisPlotType.NONE;
    }

    @Override
    public HyperLinkPara[] hyperLinkParas() {
        // Preset combinations use multi-category hyperlink parameters; CUSTOM uses the normal set.
        return getCustomStyle() != CustomStyle.CUSTOM ? HyperLinkParaHelper.MULTI_CATEGORY : HyperLinkParaHelper.NORMAL;
    }

    protected void addTypicalPlotAttrConfig(JSONObject plotAttrConfig, ChartWebParaProvider parsedChart) {
        super.addTypicalPlotAttrConfig(plotAttrConfig, parsedChart);
        // Only rectangle sub-plots that the factory marks as using a diff axis contribute their
        // own axis config on top of the parent's.
        for (VanChartPlot vanChartPlot : customPlotList) {
            if (vanChartPlot instanceof VanChartRectanglePlot && CustomPlotFactory.isUseDiffAxis(vanChartPlot)) {
                ((VanChartRectanglePlot) vanChartPlot).addAxisAttrConfig(plotAttrConfig);
            }
        }
    }

    @Override
    public void addMarkAttrConfig(JSONArray withMarkAttrPlotArray, ChartWebParaProvider parsedChart, ChartDataDefinitionProvider definitionProvider) throws JSONException {
        for (VanChartPlot vanChartPlot : customPlotList) {
            // A non-null provider is cast to CustomChartDataDefinition, and each sub-plot receives
            // the definition for its own type, or null if none is stored. Without a provider, mark
            // config is added only inside the designer; otherwise nothing is added.
            if (definitionProvider != null) {
                CustomPlotType customType = CustomPlotFactory.getCustomType(vanChartPlot);
                Map<CustomPlotType, ChartDataDefinitionProvider> customDefinitions = ((CustomChartDataDefinition) definitionProvider).getCustomDefinitions();
                vanChartPlot.addMarkAttrConfig(withMarkAttrPlotArray, parsedChart, customDefinitions.get(customType));
            } else if (parsedChart.isChartInDesigner()) {
                vanChartPlot.addMarkAttrConfig(withMarkAttrPlotArray, parsedChart,  null);
            }
        }
    }

    @Override
    protected Class[] getSeriesConditionClasses() {
        // No series condition classes are offered at the outer level.
        return new Class[0];
    }

    @Override
    protected ConditionCollection getBuryingPointCondition() {
        // Reads the first sub-plot only, so an empty list makes this throw.
        return customPlotList.get(0).getConditionCollection();
    }

    @Override
    public SeriesConfig getBuryingPointSeriesConfig() {
        // Taken from the first sub-plot, then passed through getFillStyle before it is returned.
        SeriesConfig buryingPointSeriesConfig = customPlotList.get(0).getBuryingPointSeriesConfig();
        getFillStyle(buryingPointSeriesConfig);
        return buryingPointSeriesConfig;
    }

    @Override
    public AxisConfig getBuryingPointAxisConfig() {
        return customPlotList.get(0).getBuryingPointAxisConfig();
    }

    @Override
    public int getHyperlinkCount() {
        // Sums the hyperlink counts of all sub-plots.
        int count = 0;
        for (Plot plot : customPlotList) {
            count += plot.getHyperlinkCount();
        }
        return count;
    }

    @Override
    public int getConditionCount() {
        // Sums the condition counts of all sub-plots' condition collections.
        int conditionCount = 0;
        for (Plot plot : customPlotList) {
            conditionCount += plot.getConditionCollection().getConditionAttrSize();
        }
        return conditionCount;
    }

    @Override
    public String getEffectPeriod() {
        // Returns the first non-empty effect period in list order, or an empty string if none is
        // found.
        for (Plot plot : customPlotList) {
            String effectPeriod = plot.getEffectPeriod();
            if (StringUtils.isNotEmpty(effectPeriod)) {
                return effectPeriod;
            }
        }
        return "";
    }
}
