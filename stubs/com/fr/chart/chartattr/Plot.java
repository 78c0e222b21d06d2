package com.fr.chart.chartattr;

import com.fr.base.BaseFormula;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.base.chart.chartdata.model.NormalDataModel;
import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chart.base.AttrFillStyle;
import com.fr.chart.base.TooltipStyle;
import com.fr.chart.chartdata.NormalChartData;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.chart.chartglyph.LegendGlyph;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.chartx.config.info.AxisConfig;
import com.fr.chartx.config.info.BackGroundConfig;
import com.fr.chartx.config.info.DataTableConfig;
import com.fr.chartx.config.info.LabelConfig;
import com.fr.chartx.config.info.LegendConfig;
import com.fr.chartx.config.info.SeriesConfig;
import com.fr.chartx.config.info.TooltipConfig;
import com.fr.extended.chart.HyperLinkPara;
import com.fr.general.ComparatorUtils;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.js.NameJavaScriptGroup;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.util.HashMap;

/**
 * Stand-in for the maker's base of chart plots: the conditions (colours, labels, ...), the
 * hyperlinks, the legend and data sheet, the fill style, and their XML. The kinds add their own
 * settings; drawing is the chart engine's and is not here.
 */
public abstract class Plot implements XMLable, Cloneable, java.io.Serializable {

    private ConditionCollection conditionCollection = new ConditionCollection();
    private NameJavaScriptGroup hotHyperLink;
    private Legend legend;
    private DataSheet dataSheet;
    private AttrFillStyle plotFillStyle = new AttrFillStyle();
    private TooltipStyle hotTooltipStyle = new TooltipStyle();
    private int autoRefreshPerSecond;

    /** The id of the plot kind, as the chart type registry knows it. */
    public abstract String getPlotID();

    /** The drawn plot of the data. */
    public abstract PlotGlyph createPlotGlyph(ChartData chartData);

    public ConditionCollection getConditionCollection() {
        return conditionCollection;
    }

    public NameJavaScriptGroup getHotHyperLink() {
        return hotHyperLink;
    }

    /** The hyperlinks of the part named by the key; one group for the whole plot here. */
    public NameJavaScriptGroup getHotHyperLink(String key) {
        return hotHyperLink;
    }

    public void setHotHyperLink(NameJavaScriptGroup hotHyperLink) {
        this.hotHyperLink = hotHyperLink;
    }

    /** The number of hyperlinks. */
    public int getHyperlinkCount() {
        return hotHyperLink == null ? 0 : hotHyperLink.size();
    }

    /** The number of conditions besides the default one. */
    public int getConditionCount() {
        return conditionCollection == null ? 0 : conditionCollection.getConditionAttrSize();
    }

    /** The parameters a hyperlink of the plot can use. */
    public HyperLinkPara[] hyperLinkParas() {
        return new HyperLinkPara[0];
    }

    /** The formulas the hyperlink editor offers, by name. */
    public HashMap<String, BaseFormula> getHyperLinkEditorMap() {
        HashMap<String, BaseFormula> map = new HashMap<String, BaseFormula>();
        for (HyperLinkPara para : hyperLinkParas()) {
            map.put(para.getName(), BaseFormula.createFormulaBuilder().build(para.getFormulaContent()));
        }
        return map;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setLegend(Legend legend) {
        this.legend = legend;
    }

    public DataSheet getDataSheet() {
        return dataSheet;
    }

    public void setDataSheet(DataSheet dataSheet) {
        this.dataSheet = dataSheet;
    }

    public AttrFillStyle getPlotFillStyle() {
        return plotFillStyle;
    }

    public TooltipStyle getHotTooltipStyle() {
        return hotTooltipStyle;
    }

    public int getAutoRefreshPerSecond() {
        return autoRefreshPerSecond;
    }

    /** The detail kind of the plot, e.g. its sub-type. */
    public String getPlotDetailType() {
        return getPlotID();
    }

    public int getDetailType() {
        return 0;
    }

    public String getMarkType() {
        return "";
    }

    public boolean isValidPlot() {
        return true;
    }

    /** True when the plot uses an interaction of the advanced (licensed) edition. */
    public boolean anyChartAdvancedInteractionUse() {
        return false;
    }

    /** The processor of the plot's data model. */
    public DataProcessor getDataProcessor4Definition() {
        return new NormalDataModel();
    }

    /** Chart data with one empty category, series and value. */
    public ChartData createNullChartData() {
        return new NormalChartData(new Object[]{""}, new Object[]{""}, new Object[][]{{""}});
    }

    /** The example data of a new chart of this kind. */
    public ChartData defaultChartData() {
        return createNullChartData();
    }

    public boolean isSupportMoreCate() {
        return false;
    }

    public ChartData defaultSecondMoreCate() {
        return defaultChartData();
    }

    public ChartData defaultThirdMoreCate() {
        return defaultChartData();
    }

    public boolean isSupportDataSheet() {
        return false;
    }

    /** The drawn data sheet; no drawing engine. */
    public Object createDataSheetGlyph(PlotGlyph plotGlyph) {
        return null;
    }

    /** The drawn legend; no drawing engine. */
    public LegendGlyph createLegendGlyph(PlotGlyph plotGlyph) {
        return null;
    }

    public boolean isSupportLegend() {
        return true;
    }

    public boolean isSupportPlotBackground() {
        return true;
    }

    public boolean isSupportDataSeriesCondition() {
        return true;
    }

    public boolean isHaveAxis() {
        return false;
    }

    public boolean isSupportZoomDirection() {
        return false;
    }

    public boolean isSupportZoomCategoryAxis() {
        return false;
    }

    public boolean isSupportTooltipSeriesType() {
        return false;
    }

    /** True when the plot is of the class. */
    public boolean accept(Class<? extends Plot> clazz) {
        return ComparatorUtils.equals(getClass(), clazz);
    }

    /** True when the other plot is of the same kind. */
    public boolean matchPlotType(Plot plot) {
        return plot != null && plot.getClass() == getClass();
    }

    /** True when the designer can keep the other plot's settings for this one. */
    public boolean match4GUI(Plot plot) {
        return matchPlotType(plot);
    }

    /** Drops the conditions and gives the plot a new legend. */
    public void clearConditionAttrAndRenewLegend(Plot oldPlot) {
        if (conditionCollection != null) {
            conditionCollection.removeAllConditionAttr();
        }
        setLegend(initLegend());
    }

    /** The legend a new plot starts with. */
    protected Legend initLegend() {
        return new Legend();
    }

    /** The flashing period of the conditions with an effect, or "". */
    public String getEffectPeriod() {
        return "";
    }

    public void dealFormula(FormulaProcessor processor) {
        if (conditionCollection != null) {
            conditionCollection.dealFormula(processor);
        }
    }

    public SeriesConfig getBuryingPointSeriesConfig() {
        return new SeriesConfig();
    }

    public LabelConfig getBuryingPointLabelConfig() {
        return new LabelConfig();
    }

    public TooltipConfig getBuryingPointTooltipConfig() {
        return new TooltipConfig();
    }

    public AxisConfig getBuryingPointAxisConfig() {
        return new AxisConfig();
    }

    public BackGroundConfig getBuryingPointBackGroundConfig() {
        return new BackGroundConfig();
    }

    public DataTableConfig getBuryingPointDataTableConfig() {
        return new DataTableConfig();
    }

    public LegendConfig getBuryingPointLegendConfig() {
        return new LegendConfig();
    }

    @Override
    public void readXML(XMLableReader reader) {
        readPlotXML(reader);
    }

    /** Reads the common plot settings; the kinds read theirs after calling this. */
    protected void readPlotXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            return;
        }
        String tag = reader.getTagName();
        if ("PlotAttr".equals(tag)) {
            autoRefreshPerSecond = reader.getAttrAsInt("autoRefreshPerSecond", 0);
        } else if (ConditionCollection.XML_TAG.equals(tag)) {
            conditionCollection = reader.readXMLObject(new ConditionCollection());
        } else if (AttrFillStyle.XML_TAG.equals(tag)) {
            plotFillStyle = reader.readXMLObject(new AttrFillStyle());
        } else if ("Legend".equals(tag)) {
            legend = (Legend) GeneralXMLTools.readXMLable(reader);
        } else if ("HotHyperLink".equals(tag)) {
            reader.readXMLObject(new XMLReadable() {
                @Override
                public void readXML(XMLableReader r) {
                    if (r.isChildNode() && "NameJavaScriptGroup".equals(r.getTagName())) {
                        hotHyperLink = r.readXMLObject(new NameJavaScriptGroup());
                    }
                }
            });
        }
    }

    /** Writes the common plot settings; the kinds write theirs after calling this. */
    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("PlotAttr").attr("autoRefreshPerSecond", autoRefreshPerSecond).end();
        if (conditionCollection != null) {
            conditionCollection.writeXML(writer);
        }
        if (hotHyperLink != null) {
            writer.startTAG("HotHyperLink");
            hotHyperLink.writeXML(writer);
            writer.end();
        }
        if (plotFillStyle != null) {
            plotFillStyle.writeXML(writer);
        }
        GeneralXMLTools.writeXMLable(writer, legend, "Legend");
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Plot c = (Plot) super.clone();
        c.conditionCollection = conditionCollection == null ? null : (ConditionCollection) conditionCollection.clone();
        c.hotHyperLink = hotHyperLink == null ? null : (NameJavaScriptGroup) hotHyperLink.clone();
        c.legend = legend == null ? null : (Legend) legend.clone();
        c.dataSheet = dataSheet == null ? null : (DataSheet) dataSheet.clone();
        c.plotFillStyle = plotFillStyle == null ? null : (AttrFillStyle) plotFillStyle.clone();
        c.hotTooltipStyle = hotTooltipStyle == null ? null : (TooltipStyle) hotTooltipStyle.clone();
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Plot && ComparatorUtils.equals(conditionCollection, ((Plot) obj).conditionCollection)
                && ComparatorUtils.equals(hotHyperLink, ((Plot) obj).hotHyperLink)
                && ComparatorUtils.equals(plotFillStyle, ((Plot) obj).plotFillStyle)
                && ComparatorUtils.equals(legend, ((Plot) obj).legend)
                && autoRefreshPerSecond == ((Plot) obj).autoRefreshPerSecond;
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
