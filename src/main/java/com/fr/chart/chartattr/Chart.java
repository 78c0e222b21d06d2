/*
 * Holds one chart's settings (an optional title, a plot, a data definition and two flags) and
 * turns them into a drawable glyph, XML and clones. createGlyph builds a ChartGlyph by attaching
 * the title, plot, legend and, unless the data has second-level categories, a data sheet. Failures
 * in the title, plot and data sheet steps are logged and the build carries on. readXML and
 * writeXML map the same fields to the child tags ChartAttr, Title, Plot and ChartDefinition, and
 * reading applies compatibility rewrites for some plot classes and for pie definitions. Many
 * plot-dependent queries return a fallback such as an empty string, null, an empty array or zero
 * when no plot is set.
 */
package com.fr.chart.chartattr;

import com.fr.base.chart.BaseChartGlyph;
import com.fr.base.chart.chartdata.BaseTableDefinition;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.TopDefinitionProvider;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.base.chart.chartdata.model.NormalDataModel;
import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chart.ChartWebParaProvider;
import com.fr.chart.chartdata.ChartSummaryColumn;
import com.fr.chart.chartdata.MoreNameCDDefinition;
import com.fr.chart.chartdata.NormalChartData;
import com.fr.chart.chartdata.NormalReportDataDefinition;
import com.fr.chart.chartdata.NormalTableDataDefinition;
import com.fr.chart.chartdata.OneValueCDDefinition;
import com.fr.chart.chartdata.SeriesDefinition;
import com.fr.chart.chartdata.TopDefinition;
import com.fr.chart.chartglyph.ChartGlyph;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.chart.chartglyph.CustomAttr;
import com.fr.chart.chartglyph.GeneralInfo;
import com.fr.chart.chartglyph.MapHotAreaColor;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.chart.chartglyph.TitleGlyph;
import com.fr.chart.charttypes.ChartTypeManager;
import com.fr.chartx.attr.ChartProvider;
import com.fr.chartx.config.info.AxisConfig;
import com.fr.chartx.config.info.BackGroundConfig;
import com.fr.chartx.config.info.ChartConfigInfo;
import com.fr.chartx.config.info.DataConfig;
import com.fr.chartx.config.info.DataTableConfig;
import com.fr.chartx.config.info.EffectsConfig;
import com.fr.chartx.config.info.LabelConfig;
import com.fr.chartx.config.info.LegendConfig;
import com.fr.chartx.config.info.SeriesConfig;
import com.fr.chartx.config.info.TitleConfig;
import com.fr.chartx.config.info.TooltipConfig;
import com.fr.common.annotations.Compatible;
import com.fr.data.util.function.DataFunction;
import com.fr.general.ComparatorUtils;
import com.fr.general.FRFont;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.invoke.Reflect;
import com.fr.invoke.ReflectException;
import com.fr.js.NameJavaScriptGroup;
import com.fr.json.JSONObject;
import com.fr.license.exception.RegistEditionException;
import com.fr.license.function.VT4FR;
import com.fr.log.FineLoggerFactory;
import com.fr.script.Calculator;
import com.fr.stable.StringUtils;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.text.Format;
import java.util.List;
import java.util.Set;

/**
 * Chart包含Chart的所有信息。
 */

public class Chart extends GeneralInfo implements ChartProvider {

    private static final long serialVersionUID = -2818043793300636874L;

    // 是否是全局应用的属性
    private boolean isStyleGlobal = false;

    /**
     * Not read by getWrapperName, which asks ChartTypeManager by plot ID and falls back to the
     * same literal only when no plot is set.
     */
    @Deprecated
    protected String wrapperName = "FineChart"; //图表配置项保存的名字

    /**
     * Null after the no-arg constructor; createGlyph, writeXML, clone and dealFormula each skip
     * the title when it is null.
     */
    private Title title;
    /**
     * Drives glyph building, required scripts, wrapper name and ID; it may be null, and most
     * accessors then return a fallback value.
     */
    private Plot plot;
    /**
     * Read from the ChartDefinition tag; when null, isTestChart reports true and isUseMoreDate
     * reports false.
     */
    private TopDefinitionProvider filterDefinition;

    //是否对文字应用JS
    private boolean isJSDraw = true;

    public String getPriority() {
        return "-10";
    }

    public boolean supportChange() {
        return false;
    }

    @Deprecated
    public DataProcessor convertDataProcessor() {
        // Without a plot a plain NormalDataModel is returned; createPlotGlyph4ChartGlyph attaches
        // this processor to each plot glyph it creates.
        return plot == null ? new NormalDataModel() : plot.getDataProcessor4Definition();
    }

    /**
     * The plot is also left unset, so an instance made here has neither title nor plot until XML
     * is read or setters are called.
     */
    public Chart() {
        title = null;
    }

    /**
     * Unlike the no-arg constructor, starts with an empty Title and a grey border of RGB 150, 150,
     * 150 with border style 0.
     */
    public Chart(Plot plot) {
        this.plot = plot;
        this.title = new Title();
        setBorderColor(new Color(150, 150, 150));
        setBorderStyle(0);
    }

    public Title getTitle() {
        return this.title;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    @SuppressWarnings("unchecked")
    public <T extends Plot> T getPlot() {
        // Unchecked cast: the caller's expected type is not verified here, so asking for the wrong
        // T fails with ClassCastException where the result is used.
        return (T) this.plot;
    }

    /**
     * Also replaced while reading XML and by readPieDefinition; createGlyph hands this same
     * reference to the glyph.
     */
    public void setFilterDefinition(TopDefinitionProvider filterDefinition) {
        this.filterDefinition = filterDefinition;

    }

    /**
     * 获取数据定义接口
     *
     * @return 如果定义不存在或没有初始化，则返回null
     */
    public TopDefinitionProvider getFilterDefinition() {

        return filterDefinition;
    }

    public String getChartName() {
        return "";
    }

    @Override
    public String getID() {
        // The ID comes from the plot; an empty string is returned when no plot is set.
        return plot == null ? "" : plot.getPlotID();
    }

    @Override
    public void beforeView(ChartWebParaProvider paraWrapper) {

    }

    public void setPlot(Plot plot) {
        this.plot = plot;
    }

    /**
     * Casts to Plot to fix the generic type; a plot must be set or this call fails.
     */
    public void changePlotFormat4ADHOC(Format format) {
        ((Plot) getPlot()).getHotTooltipStyle().setFormat(format);
    }

    /**
     * 设置是否Draw文字
     *
     * @param isApplyJS 是否Draw文字
     */
    public void setJSDraw(boolean isApplyJS) {
        this.isJSDraw = isApplyJS;
    }

    /**
     * 是否Draw文字
     *
     * @return 是否Draw文字
     */
    public boolean isJSDraw() {
        return this.isJSDraw;
    }

    public String[] getRequiredJS() {
        // The script list is looked up in ChartTypeManager by the plot's ID each time; with no
        // plot an empty array is returned.
        return plot == null ? new String[0] : ChartTypeManager.getInstanceWithCheck().getRequiredJS(plot.getPlotID());
    }

    public String getImagePath() {
        return "com/fr/plugin/chart/demo/image/unofficial.png";
    }

    public String getWrapperName() {
        // Looked up by plot ID like getRequiredJS, so the deprecated wrapperName field plays no
        // part.
        return plot == null ? "FineChart" : ChartTypeManager.getInstanceWithCheck().getWrapperName(plot.getPlotID());
    }

    @Override
    public NameJavaScriptGroup getHotHyperlink(String pID) {
        // Delegates to the differently capitalised getHotHyperLink, so both spellings return the
        // same plot hyperlink group.
        return getHotHyperLink(pID);
    }

    /**
     * 获取超链设置
     *
     * @param pID 种类名
     * @return 绘图区超链配置
     */
    @Compatible
    public NameJavaScriptGroup getHotHyperLink(String pID) {
        return plot == null ? null : plot.getHotHyperLink(pID);
    }

    /**
     * 依据数据model,创建一个新的glyph
     *
     * @param chartData 数据model
     * @return glyph
     */
    public BaseChartGlyph createGlyph(ChartData chartData) {
        // The glyph gets this chart as its GeneralInfo and the filter definition by reference,
        // then the JS flag, wrapper name and script list, before any sub-glyph is built.
        ChartGlyph glyph = new ChartGlyph();
        glyph.setDataDefinition(this.filterDefinition);
        glyph.setGeneralInfo(this);
        glyph.setJSDraw(this.isJSDraw());
        glyph.setWrapperName(getWrapperName());
        glyph.setRequiredJS(this.getRequiredJS());
        // titleGlyph 添加
        createTitleGlyph4ChartGlyph(glyph);
        // plotGlyph 添加
        PlotGlyph plotGlyph = createPlotGlyph4ChartGlyph(chartData, glyph);
        // Legend 要添加
        createLegendGlyph(glyph, plotGlyph);
        // 多层类别时不添加DataSheet
        if (!isMoreCateData(chartData)) {
            // Second-level categories suppress the data sheet; for example NormalChartData whose
            // getSecondCates has length 1 skips this call.
            createDataSheetGlyph4ChartGlyph(glyph, plotGlyph);
        }
        return glyph;
    }


    /**
     * Has no effect: the script list comes from getRequiredJS, which consults ChartTypeManager on
     * every call.
     */
    public void setRequiredJs(String[] requiredJSs) {
    }

    private boolean isMoreCateData(ChartData chartData) {

        // Only NormalChartData can report multi-level categories here; any other ChartData type,
        // and null, gives false.
        if (chartData instanceof NormalChartData) {
            NormalChartData normalChartData = (NormalChartData) chartData;

            return normalChartData.getSecondCates() != null && normalChartData.getSecondCates().length > 0;
        }

        return false;
    }

    /**
     * 创建空数据 某些图表不需要填值
     *
     * @return 创建空数据
     */
    public ChartData createNullChartData() {
        // Uses plot-specific empty data when a plot exists; otherwise builds one category, one
        // series and a 1x1 value grid, each entry an empty string.
        if (getPlot() != null) {
            return getPlot().createNullChartData();
        } else {
            return new NormalChartData(new Object[]{""}, new Object[]{""}, new Object[][]{{""}});
        }

    }

    protected void createTitleGlyph4ChartGlyph(ChartGlyph glyph) {
        // With no title, no title glyph is set; a failure in Title.createGlyph is logged and
        // replaced by a blank TitleGlyph so the rest of createGlyph still runs.
        if (this.title != null) {
            try {
                glyph.setTitleGlyph(this.title.createGlyph());
            } catch (Exception ex) {
                glyph.setTitleGlyph(new TitleGlyph());
                String details = "Error happens at Chart Title.\nerror message is "
                        + ex.getMessage();
                FineLoggerFactory.getLogger().error(details, ex);
            }
        }
    }

    protected void createLegendGlyph(ChartGlyph glyph, PlotGlyph plotGlyph) {
        if (this.plot != null) {
            // The legend is built from the plot glyph made just before, which is null if plot
            // glyph creation failed or no plot was set.
            glyph.setLegendGlyph(this.plot.createLegendGlyph(plotGlyph));
        }
    }

    /**
     * Returns the plot glyph so createGlyph can pass it to legend and data sheet creation. On an
     * exception the chart glyph's plot glyph is set to null and the error is logged, and the value
     * returned is whatever was created before the failure.
     */
    protected PlotGlyph createPlotGlyph4ChartGlyph(ChartData chartData, ChartGlyph glyph) {
        PlotGlyph plotGlyph = null;
        try {
            if (this.plot != null) {
                plotGlyph = this.plot.createPlotGlyph(chartData);
                if (plotGlyph != null) {
                    plotGlyph.setDataProcessor(convertDataProcessor());
                }
                glyph.setPlotGlyph(plotGlyph);
            }
        } catch (Exception ex) {
            glyph.setPlotGlyph(null);
            String details = "Error happens at Chart Plot.\nerror message is " + ex.getMessage();
            FineLoggerFactory.getLogger().error(details, ex);
        }
        return plotGlyph;
    }


    /**
     * Strips the chart down for a small preview: no title, no legend, a plain SimSun data sheet
     * font of size 1, and hidden meter tick labels. getPlot is called with no null check, so a
     * plot must be set.
     */
    public void changeSimDemo4ADHOC() {
        this.setTitle(null);
        this.getPlot().setLegend(null);
        if (this.getPlot().getDataSheet() != null) {
            this.getPlot().getDataSheet().setFont(FRFont.getInstance("SimSun", Font.PLAIN, 1f));
        }
        //仪表盘隐藏刻度标签
        if (this.getPlot() instanceof MeterPlot) {
            MeterPlot meterPlot = (MeterPlot) this.getPlot();
            meterPlot.getMeterStyle().setTickLabelsVisible(false);
        }
    }

    /**
     * 创建默认的数据model
     *
     * @return 创建默认的数据model
     */
    public ChartData defaultChartData() {
        if (plot != null) {
            // Multi-category defaults apply only when the definition has extra category levels and
            // the plot supports them; filterDefinition is non-null here because isUseMoreDate
            // checked it.
            if (isUseMoreDate() && plot.isSupportMoreCate()) {
                // A level count of exactly 1 picks the second-level default and any larger count
                // the third-level one; for example getMoreCateSize of 2 returns
                // defaultThirdMoreCate.
                if (this.filterDefinition.getMoreCateSize() == 1) {
                    return plot.defaultSecondMoreCate();
                }
                return (plot.defaultThirdMoreCate());
            } else {
                return plot.defaultChartData();
            }
        }

        // With no plot there is no default data, and toImage passes this null straight to
        // createGlyph.
        return null;
    }

    public boolean isUseMoreDate() {
        // True only when a definition exists and reports more than zero extra category levels.
        return filterDefinition != null && filterDefinition.getMoreCateSize() > 0;
    }

    protected void createDataSheetGlyph4ChartGlyph(ChartGlyph glyph, PlotGlyph plotGlyph) {
        // Only plots that report isSupportDataSheet get a data sheet; a failure is logged and the
        // chart glyph is left without one.
        try {
            if (this.plot != null && this.plot.isSupportDataSheet()) {
                glyph.setDataSheetGlyph(this.plot.createDataSheetGlyph(plotGlyph));
            }
        } catch (Exception ex) {
            String details = "Error happens at Chart Legend or DataSheet.\nerror message is "
                    + ex.getMessage();
            FineLoggerFactory.getLogger().error(details, ex);
        }
    }

    public int getRefreshTime() {
        // Refresh interval from the plot, or 0 with no plot; anyChartAdvancedInteractionUse counts
        // any positive value as interaction.
        return getPlot() == null ? 0 : getPlot().getAutoRefreshPerSecond();
    }


    /**
     * 在不同图表类型间切换
     *
     * @param plot 图表对象
     */
    public void changePlotInNewType(Plot plot) {
        // Null is ignored. The new plot replaces the current one only when matchPlotType reports a
        // different type, so a plot of the same type leaves the existing plot and its settings in
        // place.
        if (plot == null) {
            return;
        }
        if (!plot.matchPlotType(this.plot)) {
            this.setPlot(plot);
        }
    }

    /**
     * 在不同Plot间切换
     *
     * @param plot 新的Plot
     */
    public void switchPlot(Plot plot) {
        if (plot == null) {
            return;
        }
        // When match4GUI holds, nothing changes; otherwise the new plot first resets its condition
        // attributes and legend against the old plot, which may be null.
        if (!plot.match4GUI(this.getPlot())) {
            plot.clearConditionAttrAndRenewLegend(this.getPlot());
            // 同类Plot切换时复制原有超链
            Plot oldPlot = this.getPlot();
            // A hyperlink is carried over only when the old plot has one and both plots are
            // exactly the same class. The group is cloned before it is set, and if cloning fails
            // the error is logged and the switch still happens.
            if (oldPlot != null && oldPlot.getHotHyperLink() != null && ComparatorUtils.equals(plot.getClass(), oldPlot.getClass())) {
                NameJavaScriptGroup nameGroup = oldPlot.getHotHyperLink();
                try {
                    plot.setHotHyperLink((NameJavaScriptGroup) nameGroup.clone());
                } catch (CloneNotSupportedException e) {
                    FineLoggerFactory.getLogger().error("Error in Hyperlink, Please Check it.", e);
                }
            }
            // 切换PLOT
            this.setPlot(plot);
        }
    }

    /**
     * 读取图表属性
     *
     * @param reader xml阅读者
     */
    @Override
    public void readXML(XMLableReader reader) {
        // GeneralInfo's handling runs first on each node, then readChartXML checks for the
        // chart-specific child tags.
        super.readXML(reader);
        readChartXML(reader);
    }

    protected void readChartXML(XMLableReader reader) {
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            // A new Title replaces any existing one, and its text alignment and rotation are reset
            // after reading.
            if (tagName.equals("Title")) {
                this.title = new Title();
                reader.readXMLObject(this.title);
                changeTitleStyle4XML();
            } else if (tagName.equals("Plot")) {
                // The class attribute selects compatibility handling: a name ending in Line3DPlot
                // is read into a LinePlot and one ending in MeterCustomPlot into a MeterPlot,
                // instead of the recorded class.
                String plotName = reader.getAttrAsString("class", null);
                if (plotName != null && plotName.endsWith("Line3DPlot")) {
                    // Line3DPlot 按 LinePlot 读取
                    this.plot = (Plot) reader.readXMLObject(new LinePlot());
                } else if (plotName != null && plotName.endsWith("MeterCustomPlot")) {
                    // MeterCustomPlot 按 MeterPlot 读取
                    this.plot = (Plot) reader.readXMLObject(new MeterPlot());
                } else {
                    // Other plots are built from their recorded class. A MapPlot is rejected with
                    // RegistEditionException when the map function isn't supported, and custom
                    // plots get a CustomAttr default.
                    this.plot = (Plot) GeneralXMLTools.readXMLable(reader);
                    if (this.plot instanceof MapPlot && !supportMap()) {
                        throw new RegistEditionException(VT4FR.ChartMap);
                    }
                    check4Custom();
                }
            } else if (tagName.equals("ChartAttr")) {
                // Missing attributes fall back to true for isJSDraw and false for isStyleGlobal,
                // the same as the field defaults.
                this.setJSDraw(reader.getAttrAsBoolean("isJSDraw", true));
                this.setStyleGlobal(reader.getAttrAsBoolean("isStyleGlobal", false));
            } else if (ComparatorUtils.equals(tagName, "ChartDefinition")) {
                // The anonymous reader writes to the outer filterDefinition through Chart.this,
                // passing the raw definition together with this chart through
                // ChartXMLUtils.deal65XMLDefinition.
                reader.readXMLObject(new XMLReadable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void readXML(XMLableReader reader) {
                        filterDefinition = ChartXMLUtils.deal65XMLDefinition(Chart.this, ChartXMLCompatibleUtils.readDefinition(reader));
                    }
                });
                // The pie fix-ups check the current plot type, so they take effect only if the
                // Plot tag was read before this one; writeXML writes the tags in that order.
                comChange4PiePlot(this, reader);
            }
        }
    }

    private boolean supportMap() {
        return VT4FR.ChartMap.isSupport();
    }

    /**
     * For a CustomPlot only, a condition collection whose default attribute isn't a CustomAttr
     * gets a new CustomAttr; a null collection is left alone.
     */
    private void check4Custom() {
        if (plot instanceof CustomPlot) {
            ConditionCollection collection = plot.getConditionCollection();
            if (collection != null && !(collection.getDefaultAttr() instanceof CustomAttr)) {
                collection.setDefaultAttr(new CustomAttr());
            }
        }
    }

    /**
     * Does nothing for a null chart or a non-pie plot. Definitions from files older than the
     * isBefore702_FOR_CHART_PIE check are first rebuilt by readPieDefinition. Then the category
     * presentation is moved to series if series has none, and table or report definitions get an
     * empty category name.
     */
    public static void comChange4PiePlot(Chart chart, XMLableReader reader) {
        if (chart == null) {
            return;
        }
        if (chart.getPlot() instanceof PiePlot) {
            if (reader.getXMLVersion().isBefore702_FOR_CHART_PIE()) {
                //xml文件版本号低于7.0.2的饼图，数据定义需要特殊处理
                readPieDefinition(chart);
            }
            TopDefinitionProvider definition = chart.getFilterDefinition();
            if (definition == null) {
                return;
            }
            //饼图所有的类别数据都放到序列的字段中
            if (definition.getCategoryPresent() != null && definition.getSeriesPresent() == null) {
                definition.setSeriesPresent(definition.getCategoryPresent());
                definition.setCategoryPresent(null);
            }
            // The category name is blanked for both table and report definitions; other definition
            // types keep theirs.
            if (definition instanceof NormalTableDataDefinition) {
                ((NormalTableDataDefinition) definition).setCategoryName("");
            } else if (definition instanceof NormalReportDataDefinition) {
                ((NormalReportDataDefinition) definition).setCategoryName("");
            }
        }
    }

    /**
     * Rewrites an old pie definition by its concrete type. Each branch changes something only when
     * the category name is set or, for reports, when there is exactly one series.
     */
    private static void readPieDefinition(Chart chart) {
        TopDefinitionProvider definition = chart.getFilterDefinition();
        if (definition instanceof MoreNameCDDefinition) {
            MoreNameCDDefinition moreNameCDDefinition = (MoreNameCDDefinition) definition;
            String categoryName = moreNameCDDefinition.getCategoryName();
            if (StringUtils.isNotEmpty(categoryName)) {
                ChartSummaryColumn[] sColumns = moreNameCDDefinition.getChartSummaryColumn();
                if (sColumns != null && sColumns.length > 0) {
                    //取第一个数值字段配置
                    ChartSummaryColumn sColumn = sColumns[0];
                    String valueColumnName = sColumn.getName();
                    DataFunction summaryType = sColumn.getFunction();
                    //序列字段为空,取类别字段配置
                    OneValueCDDefinition oneValueCDDefinition = new OneValueCDDefinition(moreNameCDDefinition.getTableData(),
                            "", categoryName, valueColumnName, summaryType);
                    //类别的输出配置存在且序列的未配置时，转到序列中
                    if (moreNameCDDefinition.getCategoryPresent() != null && moreNameCDDefinition.getSeriesPresent() == null) {
                        oneValueCDDefinition.setSeriesPresent(moreNameCDDefinition.getCategoryPresent());
                    }
                    // The replacement is stored through setFilterDefinition, so the
                    // MoreNameCDDefinition is no longer referenced by this chart.
                    chart.setFilterDefinition(oneValueCDDefinition);
                }
            }
        } else if (definition instanceof OneValueCDDefinition) {
            OneValueCDDefinition oneValueCDDefinition = (OneValueCDDefinition) definition;
            //序列字段名为空时，用类别字段名填充
            if (StringUtils.isNotEmpty(oneValueCDDefinition.getCategoryName())) {
                // Example: category Region with an empty series column name ends with both names
                // set to Region.
                if (StringUtils.isEmpty(oneValueCDDefinition.getSeriesColumnName())) {
                    oneValueCDDefinition.setSeriesColumnName(oneValueCDDefinition.getCategoryName());
                }
            }
        } else if (definition instanceof NormalReportDataDefinition) {
            //单个序列时序列名为空则取类别名
            NormalReportDataDefinition reportDefinition = (NormalReportDataDefinition) definition;
            // Only single-series report definitions are touched; the first series takes the
            // report's category name when its name text is empty.
            if (reportDefinition.size() == 1) {
                SeriesDefinition seriesDefinition = (SeriesDefinition) reportDefinition.get(0);
                if (seriesDefinition != null) {
                    Object seriesName = seriesDefinition.getSeriesName();
                    if (seriesName != null) {
                        String seriesText = seriesName.toString();
                        if (seriesText.startsWith("=")) {
                            if (StringUtils.isEmpty(seriesText)) {
                                seriesDefinition.setSeriesName(reportDefinition.getCategoryName());
                            }
                        } else {
                            if (StringUtils.isEmpty(seriesName.toString())) {
                                seriesDefinition.setSeriesName(reportDefinition.getCategoryName());
                            }
                        }
                    }
                }
            }

        }
    }

    /*
     * 标题文字对齐方式和旋转角度复位。
     */
    private void changeTitleStyle4XML() {
        // Runs after each Title is read, so alignment and rotation values stored in the XML are
        // overwritten whenever the title has text attributes.
        if (title != null &&
                title.getTextAttr() != null) {
            title.getTextAttr().setAlignText(0);
            title.getTextAttr().setRotation(0);
        }
    }

    /**
     * 图表写到Workbook.xml里
     *
     * @param writer xml写入流
     */
    @Override
    public void writeXML(XMLPrintWriter writer) {
        // The class attribute records the concrete subclass. Children follow in the order
        // GeneralInfo data, ChartAttr, Title, Plot, ChartDefinition, and the tags for a null
        // title, plot or definition are left out.
        writer.startTAG("Chart").attr("class", this.getClass().getName());

        super.writeXML(writer);
        writer.startTAG("ChartAttr")
                .attr("isJSDraw", isJSDraw)
                .attr("isStyleGlobal", isStyleGlobal)
                .end();

        if (this.title != null) {
            this.title.writeXML(writer);
        }

        if (this.plot != null) {
            GeneralXMLTools.writeXMLable(writer, this.plot, "Plot");
        }

        writeDefinition(writer);

        writer.end();// </Chart>

    }

    protected void writeDefinition(XMLPrintWriter writer) {
        // The definition is wrapped in a ChartDefinition tag, the name readChartXML looks for;
        // nothing is written when it is null.
        if (filterDefinition != null) {
            writer.startTAG("ChartDefinition");
            this.filterDefinition.writeXML(writer);
            writer.end();
        }
    }

    /**
     * 复制Chart对象
     *
     * @return 复制的对象
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Title, plot and definition are replaced by the results of their own clone calls, and
        // null parts stay null. The definition's clone is cast to TopDefinition, so it must be
        // one.
        Chart chart = (Chart) super.clone();
        if (this.title != null) {
            chart.title = (Title) this.title.clone();
        }
        if (this.plot != null) {
            chart.plot = (Plot) this.plot.clone();
        }
        chart.setStyleGlobal(this.isStyleGlobal);
        chart.setJSDraw(this.isJSDraw);

        if (this.getFilterDefinition() != null) {
            chart.setFilterDefinition((TopDefinition) this.getFilterDefinition().clone());
        }

        return chart;
    }

    /**
     * 比较两个对象是否相等
     *
     * @param obj 比较对象
     * @return 如果传入的对象是Chart且内容都相同，返回true
     */
    @Override
    public boolean equals(Object obj) {
        // Compares GeneralInfo state, plot, title, definition and both flags; only another Chart,
        // including a subclass, can be equal.
        return obj instanceof Chart &&
                super.equals(obj) &&
                ComparatorUtils.equals(
                        ((Chart) obj).getPlot(),
                        this.plot) &&
                ComparatorUtils.equals(
                        ((Chart) obj).getTitle(),
                        this.title) &&
                ComparatorUtils.equals(
                        ((Chart) obj).getFilterDefinition(),
                        this.getFilterDefinition()) &&
                ((Chart) obj).isJSDraw() == this.isJSDraw &&
                ((Chart) obj).isStyleGlobal() == this.isStyleGlobal;
    }

    /**
     * 接收什么参数必须的是哪种Chart
     *
     * @param chart 图表类型
     * @return 接受的是基本图表类型
     */
    public boolean accept(Class<? extends Chart> chart) {
        // True only for exactly Chart.class, not for any subclass.
        return ComparatorUtils.equals(Chart.class, chart);
    }

    /**
     * 当前的图表属性是否是全局属性
     *
     * @param isGlobalStyle 是否全局属性
     */
    public void setStyleGlobal(boolean isGlobalStyle) {
        this.isStyleGlobal = isGlobalStyle;
    }

    /**
     * 当前的图表属性是否是全局属性
     *
     * @return 是否全局属性
     */
    public boolean isStyleGlobal() {
        return this.isStyleGlobal;
    }

    /**
     * 根据数据模型判断 获取其在数据定义变动下的可继承的图表类型
     *
     * @return 例如：ColumnPlot.Normal
     */
    public String getPlotType() {
        return this.plot == null ? "" : this.plot.getPlotDetailType();
    }

    /**
     * 是否是有效的绘图数据配置
     *
     * @return 如果plot当前的数据配置 能正常绘图，则返回true
     */
    public boolean isValidPlot() {
        return this.plot != null && this.plot.isValidPlot();
    }

    /**
     * 是否图表有交互
     *
     * @return 有交互就返回true
     */
    public boolean anyChartAdvancedInteractionUse() {
        // Either plot-level interaction or a positive auto-refresh interval counts; with no plot,
        // getRefreshTime gives 0 and the result is false.
        Plot chartPlot = this.getPlot();
        if (chartPlot != null && chartPlot.anyChartAdvancedInteractionUse()) {
            return true;
        }
        if (this.getRefreshTime() > 0) {
            return true;
        }
        return false;
    }


    /**
     * 处理公式处理
     *
     * @param processor 公式处理器
     */
    @Override
    public void dealFormula(FormulaProcessor processor) {
        if (this.getTitle() != null) {
            this.getTitle().dealFormula(processor);
        }

        if (this.getPlot() != null) {
            this.getPlot().dealFormula(processor);
        }

        // Title and plot formulas are handled whenever those parts exist, but the definition is
        // skipped when the processor type is CALCULATE.
        if (this.getFilterDefinition() != null && processor.getType() != FormulaProcessor.Type.CALCULATE) {
            this.getFilterDefinition().dealFormula(processor);
        }
        dealCompatibleFormula(processor);
    }

    @Compatible
    private void dealCompatibleFormula(FormulaProcessor processor) {
        // Looks up a subChart field by reflection on this object and processes its formulas. For a
        // FluidChart, KPIChart or KPIElectronChart, the piecewiseConfig inside the named graphic
        // field is processed too. A ReflectException, for example on a class with no such field,
        // ends the method with nothing done.
        try {
            Chart subChart = (Chart) Reflect.on(this).field("subChart").get();
            subChart.dealFormula(processor);
            if (StringUtils.equals("FluidChart", subChart.getClass().getSimpleName())) {
                Object fluidGraphic = Reflect.on(subChart).field("fluidGraphic").get();
                if (fluidGraphic != null) {
                    MapHotAreaColor piecewiseConfig = (MapHotAreaColor) Reflect.on(fluidGraphic).field("piecewiseConfig").get();
                    piecewiseConfig.dealFormula(processor);
                }
            } else if (StringUtils.equals("KPIChart", subChart.getClass().getSimpleName())
                    || StringUtils.equals("KPIElectronChart", subChart.getClass().getSimpleName())) {
                Object KPIGraphic = Reflect.on(subChart).field("KPIGraphic").get();
                if (KPIGraphic != null) {
                    MapHotAreaColor piecewiseConfig = (MapHotAreaColor) Reflect.on(KPIGraphic).field("piecewiseConfig").get();
                    piecewiseConfig.dealFormula(processor);
                }
            }
        } catch (ReflectException ignore) {
            // 找不到属性 不做处理
        }
    }


    @Override
    public void addDataSetNames(Set<String> names) {
        // Only the definition contributes data set names; the title and plot add none here.
        if (this.getFilterDefinition() != null) {
            this.getFilterDefinition().addDataSetNames(names);
        }
    }

    @Compatible
    public void dependence(CalculatorProvider cal, List<String> dependcNames) {

    }

    @Compatible
    public void dealFormula(Calculator c) {

    }

    @Compatible
    public void buidExecuteSequenceList(List list, Calculator c) {
    }


    @Compatible
    public void buildGenealogyAndCheckSheetExecuteSequence(Calculator c, List cellList, List genealogyList) {

    }

    @Compatible
    public void modFormulaString(MOD_COLUMN_ROW mcr) {

    }

    /**
     * 数据集改名
     *
     * @param name    ： 原来的数据集名
     * @param newName ： 重命名后数据集名
     */
    @Override
    public void renameTableData(String name, String newName) {
        // Only a BaseTableDefinition can rename a data set; other definitions are left unchanged.
        if (this.getFilterDefinition() instanceof BaseTableDefinition) {
            ((BaseTableDefinition) this.getFilterDefinition()).renameTableData(name, newName);
        }
    }

    /**
     * 是否执行过程中不是通过draw而是异步加载的
     *
     * @param access 是否异步
     * @return 始终返回false
     */
    @Override
    public boolean isExecuteTypeWithOutGlyph(boolean access) {
        return false;
    }

    @Override
    public JSONObject createAttributeConfig(ChartWebParaProvider info) {
        return null;
    }

    @Override
    public Image toImage(int width, int height, int imageWidth, ChartWebParaProvider paraWrapper) {
        // Draws with default chart data rather than real data, so with no plot createGlyph
        // receives null.
        BaseChartGlyph chartGlyph = createGlyph(defaultChartData());

        int adjust = 4;

        // Both sizes shrink by 4; for example a 200x100 request gives 196x96 bounds, with 10-pixel
        // corner arcs when the border is round.
        width -= adjust;
        height -= adjust;

        if (chartGlyph.isRoundBorder()) {
            RoundRectangle2D round = new RoundRectangle2D.Double(0, 0, width, height, 10, 10);
            chartGlyph.setBounds(round);
        } else {
            Rectangle2D.Double rect = new Rectangle2D.Double(0, 0, width, height);
            chartGlyph.setBounds(rect);
        }

        return chartGlyph.toImage(width, height, imageWidth);
    }

    @Override
    public boolean isTestChart() {
        // True when the title is a test title, no definition exists, or the definition is a test
        // one; the null check keeps isTestDefinition from being called on null.
        return (title != null && title.isTestTitle()) || filterDefinition == null || filterDefinition.isTestDefinition();
    }

    /**
     * 图表ID配置
     */
    @Override
    public String getChartUuid() {
        return null;
    }

    @Override
    public void initChartConfigInfo(ChartConfigInfo info) {

    }

    /**
     * Effect, data and title configs come back as new default objects, while the other getters
     * below delegate to the plot and so need a plot to be set.
     */
    public EffectsConfig getBuryingPointEffectConfig() {
        return new EffectsConfig();
    }

    public DataConfig getBuryingPointDataConfig() {
        return new DataConfig();
    }

    public SeriesConfig getBuryingPointSeriesConfig() {
        return plot.getBuryingPointSeriesConfig();
    }

    public LabelConfig getBuryingPointLabelConfig() {
        return plot.getBuryingPointLabelConfig();
    }

    public TooltipConfig getBuryingPointTooltipConfig() {
        return plot.getBuryingPointTooltipConfig();
    }

    public AxisConfig getBuryingPointAxisConfig() {
        return plot.getBuryingPointAxisConfig();
    }

    public BackGroundConfig getBuryingPointBackGroundConfig() {
        return plot.getBuryingPointBackGroundConfig();
    }

    public DataTableConfig getBuryingPointDataTableConfig() {
        return plot.getBuryingPointDataTableConfig();
    }

    public TitleConfig getBuryingPointTitleConfig() {
        return new TitleConfig();
    }

    public LegendConfig getBuryingPointLegendConfig() {
        return plot.getBuryingPointLegendConfig();
    }
}
