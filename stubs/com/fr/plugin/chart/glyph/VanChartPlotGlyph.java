package com.fr.plugin.chart.glyph;

import com.fr.chart.ChartWebPara;
import com.fr.chart.base.AttrAlpha;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.chart.chartattr.Plot;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.ToJSONHelper;
import com.fr.plugin.chart.axis.type.AxisPlotType;
import com.fr.stable.web.Repository;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's drawn plot of the newer charts: it holds its series and the plot
 * settings and writes the plain series JSON; the drawing engine is not here.
 */
public abstract class VanChartPlotGlyph extends PlotGlyph {

    private final List<VanChartDataSeries> seriesList = new ArrayList<VanChartDataSeries>();
    private AxisPlotType axisPlotType = AxisPlotType.NONE;
    private transient Plot generalInfo;

    /** The chart type the page draws, e.g. "funnel". */
    public abstract String getChartType();

    public void addSeries(VanChartDataSeries series) {
        seriesList.add(series);
        if (series.getParentGlyph() == null) {
            series.setParentGlyph(this);
        }
    }

    public int getSeriesSize() {
        return seriesList.size();
    }

    /** The series at the index, or null. */
    public VanChartDataSeries getSeries(int index) {
        return index >= 0 && index < seriesList.size() ? seriesList.get(index) : null;
    }

    /** True for charts whose points form a tree. */
    public boolean isTreeSeries() {
        return false;
    }

    public void setAxisPlotType(AxisPlotType axisPlotType) {
        this.axisPlotType = axisPlotType;
    }

    /** Keeps the plot the glyph was made from. */
    public void setGeneralInfo(Plot plot) {
        this.generalInfo = plot;
    }

    /** Records that the chart was previewed on the web; no usage recorder here. */
    public void recordWebPreview() {
    }

    /** One colour per series from the plot's fill style. */
    public Color[] createColors4Series() {
        return ChartBaseUtils.createFillColorArray(getPlotFillStyle(), Math.max(getSeriesSize(), 1));
    }

    /** The colours, as they are (charts that colour by category change them). */
    protected Color[] dealSeriesAccumulatedColors(Color[] colors) {
        return colors;
    }

    /** The plot options the page reads: the chart type. */
    public JSONObject getPlotOptionsJSON(Repository repository, boolean isMobile, ChartWebPara chartWebPara) throws JSONException {
        return JSONObject.create().put("type", getChartType());
    }

    /** Writes every series (name, and per point its category and value) under "series". */
    protected void addSeriesJSONWithCate2Series(JSONObject jo, Repository repository) throws JSONException {
        JSONArray series = new JSONArray();
        for (VanChartDataSeries s : seriesList) {
            JSONArray points = new JSONArray();
            for (int i = 0; i < s.getDataPointCount(); i++) {
                VanChartDataPoint point = s.getDataPoint(i);
                points.put(JSONObject.create().put("name", point.getCategoryName()).put("value", point.getValue()));
            }
            series.put(JSONObject.create().put("name", s.getSeriesName()).put("data", points));
        }
        jo.put("series", series);
    }

    /** Adds the fill opacity of the plot (the AttrAlpha of its default condition), when set. */
    protected void addAlphaJSON(JSONObject jo) throws JSONException {
        ConditionCollection collection = getConditionCollection();
        AttrAlpha alpha = collection == null ? null : collection.getDefaultAttr().<AttrAlpha>getExisted(AttrAlpha.class);
        ToJSONHelper.addColorAndAlphaJSON(null, alpha, jo);
    }

    /** The key of a series' JSON when series are matched on refresh. */
    public String getSeriesKey(JSONObject dataSeries) throws JSONException {
        return dataSeries != null && dataSeries.has("name") ? dataSeries.getString("name") : "";
    }

    /** The key of a point's JSON when points are matched on refresh. */
    public String getPointkey(JSONObject point) throws JSONException {
        return point != null && point.has("x") ? point.getString("x") : "";
    }

    /** The value of a point's JSON. */
    public String getPointValue(JSONObject point) throws JSONException {
        return point != null && point.has("y") ? point.getString("y") : "";
    }

    private boolean axisRotation;

    /** True when x and y are swapped (bars instead of columns). */
    public void setAxisRotation(boolean axisRotation) {
        this.axisRotation = axisRotation;
    }

    private com.fr.js.NameJavaScriptGroup hotHyperLink;
    private int autoRefreshPerSecond;
    private int plotStyle;

    public void setHotHyperLink(com.fr.js.NameJavaScriptGroup hotHyperLink) {
        this.hotHyperLink = hotHyperLink;
    }

    public void setAutoRefreshPerSecond(int autoRefreshPerSecond) {
        this.autoRefreshPerSecond = autoRefreshPerSecond;
    }

    public void setPlotStyle(int plotStyle) {
        this.plotStyle = plotStyle;
    }
}
