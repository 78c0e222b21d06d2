/*
 * Produces the web JSON for a funnel chart. Its plot options add alpha plus the useSameSlantAngle
 * and sort flags, which VanChartFunnelPlot copies in. Series are written in category-to-series
 * form, and series colours pass through accumulation. Three key readers pull the type, name and
 * value strings from series or point JSON and return an empty string when the object or key is
 * missing.
 */
package com.fr.plugin.chart.funnel;

import com.fr.chart.ChartWebPara;
import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Original;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.glyph.VanChartPlotGlyph;
import com.fr.record.analyzer.EnableMetrics;
import com.fr.stable.web.Repository;

import java.awt.Color;

/**
 * 漏斗图
 */
@EnableMetrics
public class VanChartFunnelPlotGlyph extends VanChartPlotGlyph {
	
	private boolean useSameSlantAngle = true; // 每截是否具有同样的倾斜角度
    private boolean sort = true;
    
    public boolean isSort() {
        return sort;
    }

    public void setSort(boolean sort) {
        this.sort = sort;
    }
    
    /**
     * 是否每截具有同样的倾斜角度
     * @return  如果使用，则返回true；否则返回false
     */
    public boolean isUseSameSlantAngle() {
    	return this.useSameSlantAngle;
    }
    
    /**
     * 设置每截的图形是否具有同样的倾斜角度
     * @param directly  如果使用，则为true；否则false
     */
    public void setUseSameSlantAngle(boolean directly) {
    	this.useSameSlantAngle = directly;
    }
	
	/**
     * 获取图形种类
     * @return   图形种类
     */
    public String getChartType(){
    	return "funnel";
    }
    
    protected void addNotNullSeriesJSON(JSONObject jo, Repository repo, ChartWebPara pm) throws com.fr.json.JSONException {
    	// Series are always written through the category-to-series path.
    	this.addSeriesJSONWithCate2Series(jo, repo);
    }
    
    @Focus(id = "preview.com.fr.van.chart.funnel", text = "preview van chart funnel", source = Original.EMBED)
    public void recordWebPreview(){}
    
    public Color[] createColors4Series() {
        // The colours from the superclass are passed through accumulation before use.
        return dealSeriesAccumulatedColors(super.createColors4Series());
    }

    public JSONObject getPlotOptionsJSON(Repository repo, boolean useHtml, ChartWebPara pm) throws JSONException {
    	JSONObject jo = super.getPlotOptionsJSON(repo, useHtml, pm);
        
        addAlphaJSON(jo);
        
        // Both flags are added after the superclass options and the alpha settings.
        jo.put("useSameSlantAngle", isUseSameSlantAngle());
        jo.put("sort", isSort());
        return jo;
    }
    
    @Override
    public String getSeriesKey(JSONObject dataSeries) throws JSONException {
        // A null object or a missing "type" key yields an empty string rather than an exception.
        if (dataSeries != null && dataSeries.has("type")) {
            return dataSeries.getString("type");
        }
    	return "";
    }

    @Override
    public String getPointkey(JSONObject point) throws JSONException {
        if (point != null && point.has("name")) {
            return point.getString("name");
        }
    	return "";
    }

    @Override
    public String getPointValue(JSONObject point) throws JSONException {
        // The value is read as a string; a null point or a missing "value" key yields an empty
        // string.
        if (point != null && point.has("value")) {
            return point.getString("value");
        }
    	return "";
    }
}
