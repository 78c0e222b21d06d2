/*
 * Builds the funnel chart plot by turning incoming chart data into one data point per series
 * (NormalChartData) or per category (MeterChartData). It can reorder those points by value,
 * largest first, and wraps each distinct name in its own single-point series on a
 * VanChartFunnelPlotGlyph. The two flags, sort and useSameSlantAngle, are persisted in a
 * VanChartFunnelPlotAttr element, compared in equals and copied in clone. createPlotGlyph hands
 * both flags to the glyph and addSeriesAttributeConfig puts them into series JSON. The class also
 * supplies defaults: five-step sample data, label and tooltip settings, inside/outside label
 * positions, a funnel dataset definition and the condition classes allowed on series.
 */
package com.fr.plugin.chart.funnel;

import com.fr.base.Utils;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.ChartWebParaProvider;
import com.fr.chart.base.AttrAlpha;
import com.fr.chart.base.AttrBorder;
import com.fr.chart.chartattr.Plot;
import com.fr.chart.chartdata.MeterChartData;
import com.fr.chart.chartdata.NormalChartData;
import com.fr.chart.chartglyph.ConditionAttr;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.chartx.data.ChartDataDefinitionProvider;
import com.fr.chartx.data.DataSetDefinition;
import com.fr.chartx.result.data.demo.DefaultDataFactory;
import com.fr.chartx.result.fieldID.SeriesValueFieldIDResultProcessor;
import com.fr.extended.chart.HyperLinkPara;
import com.fr.extended.chart.HyperLinkParaHelper;
import com.fr.general.ComparatorUtils;
import com.fr.general.Inter;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.attr.plot.VanChartLabelPositionPlot;
import com.fr.plugin.chart.attr.plot.VanChartPlot;
import com.fr.plugin.chart.base.AttrLabel;
import com.fr.plugin.chart.base.AttrLabelDetail;
import com.fr.plugin.chart.base.AttrTooltip;
import com.fr.plugin.chart.base.AttrTooltipContent;
import com.fr.plugin.chart.base.format.AttrTooltipNameFormat;
import com.fr.plugin.chart.glyph.VanChartDataPoint;
import com.fr.plugin.chart.glyph.VanChartDataSeries;
import com.fr.plugin.chart.glyph.VanChartPlotGlyph;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.HashSet;
import java.util.Set;

/**
 * 漏斗图
 */
public class VanChartFunnelPlot extends VanChartPlot implements VanChartLabelPositionPlot {
    
    public static final String VAN_CHART_FUNNEL_PLOT_ID = "VanChartFunnelPlot";
    
    /**
     * Defaults to true, matching the fallback readPlotXML uses when the attribute is missing.
     */
    private boolean useSameSlantAngle = true;
    
    /**
     * When true, sortPoint reorders points by descending value; when false, the source order is
     * kept.
     */
    private boolean sort = true;
    
    public boolean isSort() {
        return sort;
    }
    
    public void setSort(boolean sort) {
        this.sort = sort;
    }
    
    public boolean isUseSameSlantAngle() {
        return useSameSlantAngle;
    }
    
    public void setUseSameSlantAngle(boolean useSameSlantAngle) {
        this.useSameSlantAngle = useSameSlantAngle;
    }

    @Override
    protected void dealDataSeriesCustomCondition(VanChartDataSeries ds, ConditionCollection attr) {
        // Only background and alpha conditions apply at series level; the remaining condition
        // kinds are applied per data point below.
        dealDataSeriesAttrBackgroundCustomCondition(ds, attr);
        dealDataSeriesAttrAlphaCustomCondition(ds, attr);
    }

    @Override
    protected void dealDataPointCustomCondition(VanChartDataPoint dataPoint, ConditionCollection attr, VanChartDataSeries ds) {
        dealDataPointAttrLabelCustomCondition(dataPoint, attr);
        dealDataPointAttrTooltipCustomCondition(dataPoint, attr);
        dealDataPointAttrAlphaCustomCondition(dataPoint, attr);
        dealDataPointAttrBorderCustomCondition(dataPoint, attr);
        dealDataPointAttrBackgroundCustomCondition(dataPoint, attr);
        dealDataPointAttrFloatColorCustomCondition(dataPoint, attr);
        dealDataPointAttrEffectCustomCondition(dataPoint, attr);
    }

    @Override
    public PlotGlyph createPlotGlyph(ChartData chartData) {
        // The flags are set on the glyph after install4PlotGlyph, and the glyph writes them into
        // its plot options JSON.
        VanChartFunnelPlotGlyph plotGlyph = new VanChartFunnelPlotGlyph();
        this.install4PlotGlyph(plotGlyph, chartData);
        plotGlyph.setSort(this.isSort());
        plotGlyph.setUseSameSlantAngle(this.isUseSameSlantAngle());
        return plotGlyph;
    }

    @Override
    protected void addSeries2PlotGlyph(VanChartPlotGlyph plotGlyph, ChartData chartData) {
        // With null data no series are created, but legend colouring and attribute handling still
        // run on the glyph.
        if (chartData != null) {
            VanChartDataPoint[] array = getSortPointArray(chartData);
            createSeriesList(plotGlyph, array);
        }
        dealLegendItemAndColor(plotGlyph);
        dealDataSeriesAndPointOtherAttr(plotGlyph);
    }

    private VanChartDataPoint[] getSortPointArray(ChartData chartData) {
        int i = 0, k = 0;
        VanChartDataPoint[] dataPoints = null;
        if (chartData instanceof NormalChartData) {
            NormalChartData ncd = (NormalChartData) chartData;
            // Each series becomes one point valued by column 0, the first category, so any further
            // categories are ignored; the point takes the series labels as its names.
            int categoryCount = ncd.getSeriesCount();
            dataPoints = new VanChartDataPoint[categoryCount];
            for (i = 0; i < categoryCount; i++) {
                VanChartDataPoint vanDataPoint = createDataPoint();
                addPointValue(vanDataPoint, ncd.getValueAt(i, 0));
                vanDataPoint.setSeriesName(Utils.objectToString(ncd.getSeriesPresentLabel(i)));
                vanDataPoint.setSeriesOriginalName(Utils.objectToString(ncd.getSeriesOriginalLabel(i)));
                // k counts the filled slots; after the loop it equals categoryCount, so sortPoint
                // covers the whole array.
                dataPoints[k++] = vanDataPoint;
            }
        } else if (chartData instanceof MeterChartData) {
            MeterChartData mcd = (MeterChartData) chartData;
            // For meter data each category becomes one point, and its category labels are stored
            // as the series name so later steps treat categories as series.
            int categoryCount = mcd.getCategoryLabelCount();
            dataPoints = new VanChartDataPoint[categoryCount];
            for (i = 0; i < categoryCount; i++) {
                VanChartDataPoint vanDataPoint = createDataPoint();
                addPointValue(vanDataPoint, mcd.getValue(i));
                vanDataPoint.setSeriesName(Utils.objectToString(mcd.getCategoryPresentLabel(i)));
                vanDataPoint.setSeriesOriginalName(Utils.objectToString(mcd.getCategoryOriginalLabel(i)));
                dataPoints[k++] = vanDataPoint;
            }
        }
        VanChartDataPoint[] sortArray = sortPoint(dataPoints, k);
        return sortArray;
    }

    private void addPointValue(VanChartDataPoint point, Number value) {
        point.setValue(value);
    }

    /**
     * In-place cocktail sort into descending order over the first len entries. Each forward pass
     * moves the smallest remaining value to index up, and each backward pass moves the largest to
     * index down, then both bounds narrow. Example: [200, 1000, 500] becomes [1000, 500, 200]
     * after one forward pass, and the backward pass makes no swap. Equal values are never swapped,
     * so ties keep their source order.
     */
    private VanChartDataPoint[] sortPoint(VanChartDataPoint[] dataPoints, int len) {
        if (isSort() && dataPoints != null) {
            int up = len - 1;
            int down = 0;
            VanChartDataPoint position = null;
            while (down < up) {
                for(int j = down; j < up ;j++){
                    if (dataPoints[j].getValue() < dataPoints[j + 1].getValue()) {
                        position = dataPoints[j];
                        dataPoints[j] = dataPoints[j + 1];
                        dataPoints[j + 1] = position;
                    }
                }
                up--;
                for(int j = up; j > down ;j--){
                    if (dataPoints[j].getValue() > dataPoints[j-1].getValue()) {
                        position = dataPoints[j];
                        dataPoints[j] = dataPoints[j - 1];
                        dataPoints[j - 1] = position;
                    }
                }
                down++;
            }
        }
        return dataPoints;
    }
    
    //创建好dataSeries数据列表
    private void createSeriesList(VanChartPlotGlyph plotgGlyph, VanChartDataPoint[] data) {
    	// Creates one single-point series per distinct series name; a later point whose name was
    	// already seen is dropped.
    	int i = 0;
    	int length = data.length;
    	Set<String> nameSet = new HashSet<String>();
        for (i = 0; i < length; i++) {
        	
        	VanChartDataPoint currPoint = data[i];
        	if (currPoint != null) {
        		String name = currPoint.getSeriesName();
        		if (!nameSet.contains(name)) {
        			nameSet.add(name);
        			// The series index is the position in the sorted array, so names [A, B, A]
        			// create series 0 and 1 only, and with a duplicate earlier on the indexes can
        			// skip a number; the category index is always 0.
        			currPoint.setSeriesIndex(i);
        			currPoint.setCategoryIndex(0);
	        		VanChartDataSeries series = createDataSeries(i);
	    			series.setSeriesName(currPoint.getSeriesName());
	                plotgGlyph.addSeries(series);
	                series.addDataPoint(currPoint);
        		}
        	}
        }
    }

    @Override
    protected VanChartDataPoint createDataPoint() {
        // Used by getSortPointArray, so every funnel point is a VanChartFunnelDataPoint.
        return new VanChartFunnelDataPoint();
    }
    
    @Override
    public String getPlotID() {
        return VAN_CHART_FUNNEL_PLOT_ID;
    }
    
    @Override
    public boolean accept(Class<? extends Plot> plotClass) {
        // Requires the exact class; unlike matchPlotType, which uses instanceof, a subclass does
        // not match here.
        return ComparatorUtils.equals(VanChartFunnelPlot.class, plotClass);
    }
    
    @Override
    public boolean matchPlotType(Plot plot) {
        return plot instanceof VanChartFunnelPlot;
    }

    /**
     * Sample data: one category and five series valued 1000, 500, 300, 200 and 160, already in
     * descending order.
     */
    private static final String[] CATE = new String[]{"cate"};
    private static final String[] SERIES = new String[]{"browse products","add to shopping cart", "generate orders", "payment order", "seal the deal"};
    private static final String[][] VALUE = new String[][]{{"1000"}, {"500"},{"300"},{"200"},{"160"}};
    /**
     * One shared static instance, returned by defaultChartData on every call.
     */
    private static final NormalChartData DATA = new NormalChartData(CATE, SERIES, VALUE);

    @Override
    public ChartData defaultChartData() {
        return DATA;
    }
    
    @Override
    public AttrLabel getDefaultAttrLabel() {
    	AttrLabel attrLabel = new AttrLabel();
        AttrLabelDetail attrLabelDetail = attrLabel.getAttrLabelDetail();
        // Labels hide the category and show the series name, which carries each funnel point's
        // name. Position 6 is the value that getLabelLocationValueArray pairs with the outside
        // label text, and a guide line is drawn.
        attrLabelDetail.getContent().getCategoryFormat().setEnable(false);
        attrLabelDetail.getContent().setSeriesFormat(new AttrTooltipNameFormat());
        attrLabelDetail.setPosition(6);
        attrLabelDetail.setShowGuidLine(true);
        return attrLabel;
    }

    @Override
    public AttrTooltip getDefaultAttrTooltip() {
        AttrTooltip attrTooltip = new AttrTooltip();
        AttrTooltipContent attrTooltipContent = attrTooltip.getContent();
        // Category text is off while series name and value are on, as in the labels.
        attrTooltipContent.getCategoryFormat().setEnable(false);
        attrTooltipContent.setSeriesFormat(new AttrTooltipNameFormat());
        attrTooltipContent.getSeriesFormat().setEnable(true);
        attrTooltipContent.getValueFormat().setEnable(true);
        return attrTooltip;
    }
    
    /**
     * 获取完整数据更新的默认的AttrTooltip属性
     * @return  默认的AttrTooltip属性
     */
    public AttrTooltip getDefaultRefreshAttrTooltip() {
        // Same settings as getDefaultAttrTooltip, plus the changed-value format enabled for
        // refreshed data.
        AttrTooltip attrTooltip = new AttrTooltip();
        AttrTooltipContent attrTooltipContent = attrTooltip.getContent();
        attrTooltipContent.getCategoryFormat().setEnable(false);
        attrTooltipContent.setSeriesFormat(new AttrTooltipNameFormat());
        attrTooltipContent.getSeriesFormat().setEnable(true);
        attrTooltipContent.getValueFormat().setEnable(true);
        attrTooltipContent.getValueFormat().setEnable(true);
        attrTooltipContent.getChangedValueFormat().setEnable(true);
        return attrTooltip;
    }

    @Override
    public String[] getLabelLocationNameArray() {
		return new String[]{Inter.getLocText("Fine-Engine_Chart_Inside"), Inter.getLocText("Fine-Engine_Chart_Outside")};
	}

    @Override
	public Integer[] getLabelLocationValueArray() {
		// Index-paired with getLabelLocationNameArray: 5 goes with the inside text and 6 with the
		// outside text.
		return new Integer[]{5, 6};
	}
    
    /**
     * 绘制区域颜色图，判断是否支持该功能
     * @return 如果支持，则返回true；否则返回false
     */
    public boolean isSupportPlotBackground() {
    	return false;
    }
    
    /**
     * 漏斗图是否支持引导线去控制
     * @return 返回true
     */
    public boolean isSupportLeadLine() {
        return true;
    }
    
    @Override
    protected void readPlotXML(XMLableReader reader) {
        // The superclass reads its own children first; either missing attribute falls back to
        // true, matching the field defaults.
        super.readPlotXML(reader);
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if (tagName.equals("VanChartFunnelPlotAttr")) {
                this.setUseSameSlantAngle(reader.getAttrAsBoolean("useSameSlantAngle", true));
                this.setSort(reader.getAttrAsBoolean("sort", true));
            }
        }
    }
    
    @Override 
    public void writeXML(XMLPrintWriter writer) {
        // The funnel attributes go after the superclass content as a sibling element, which
        // readPlotXML picks up by its tag name.
        super.writeXML(writer);
        
        writer.startTAG("VanChartFunnelPlotAttr")
            .attr("useSameSlantAngle", this.isUseSameSlantAngle())
            .attr("sort", this.isSort())
            .end();
    }
    
    public boolean equals(Object obj) {
        // Requires the superclass state to be equal as well as both funnel flags.
        return obj instanceof VanChartFunnelPlot
            && super.equals(obj)
            && ComparatorUtils.equals(((VanChartFunnelPlot)obj).isUseSameSlantAngle(), isUseSameSlantAngle())
            && ComparatorUtils.equals(((VanChartFunnelPlot)obj).isSort(), isSort());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Both flags are set again explicitly on the copy returned by super.clone.
        VanChartFunnelPlot newObj = (VanChartFunnelPlot)super.clone();
        newObj.setUseSameSlantAngle(this.isUseSameSlantAngle());
        newObj.setSort(this.isSort());
        return newObj;
    }

    @Override
    public HyperLinkPara[] hyperLinkParas() {
        return HyperLinkParaHelper.FUNNEL;
    }
    
    @Override
    public String getMarkType() {
        return "funnel";
    }
    @Override
    protected JSONObject addFieldID(ChartDataDefinitionProvider data) {
        // Field IDs are resolved with the series-value processor, which fits points that are keyed
        // by series name.
        return data.result(new SeriesValueFieldIDResultProcessor());
    }

     @Override
     protected ChartDataDefinitionProvider getDefaultDefinition() {
         // Default dataset definition built from the funnel field collection.
         DataSetDefinition provider = new DataSetDefinition();
         provider.setColumnFieldCollection(DefaultDataFactory.createFunnelFieldCollection());
         return provider;
     }

    @Override
    protected Class[] getSeriesConditionClasses() {
        // Only label, tooltip, border and alpha conditions are offered at series level.
        return new Class[]{
                AttrLabel.class,
                AttrTooltip.class,
                AttrBorder.class,
                AttrAlpha.class
        };
    }
    @Override
    protected void addSeriesAttributeConfig(ConditionAttr ca, JSONObject nameJSON, ChartWebParaProvider chartWebPara) {
        super.addSeriesAttributeConfig(ca, nameJSON, chartWebPara);
        // Here the slant flag is written under the key sameSlant, while the glyph's plot options
        // use useSameSlantAngle.
        nameJSON.put("sameSlant", this.isUseSameSlantAngle());
        nameJSON.put("sort", this.isSort());
    }
}
