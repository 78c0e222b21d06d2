package com.fr.plugin.chart.base;

import com.fr.chart.base.DataSeriesCondition;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;

/**
 * Stand-in for the maker's series trend line condition.
 */
public class VanChartAttrTrendLine extends DataSeriesCondition {

    public static final String XML_TAG = "VanChartAttrTrendLine";

    private String trendLineType = "linear";
    private Color trendLineColor = null;
    private int lineWidth = 1;

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("trendLineType", trendLineType);
        jo.put("trendLineColor", trendLineColor == null ? null : com.fr.stable.StableUtils.javaColorToCSSColor(trendLineColor));
        jo.put("lineWidth", lineWidth);
        return jo;
    }

    @Override
    public String getConditionType() {
        return XML_TAG;
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).startTAG("Attr")
                .attr("trendLineType", trendLineType)
                .attr("trendLineColor", trendLineColor == null ? null : String.valueOf(trendLineColor.getRGB()))
                .attr("lineWidth", lineWidth);
        writer.end().end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "Attr".equals(reader.getTagName())) {
            trendLineType = reader.getAttrAsString("trendLineType", "linear");
            trendLineColor = reader.getAttrAsColor("trendLineColor", null);
            lineWidth = reader.getAttrAsInt("lineWidth", 1);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VanChartAttrTrendLine)) {
            return false;
        }
        VanChartAttrTrendLine o = (VanChartAttrTrendLine) obj;
        return com.fr.general.ComparatorUtils.equals(trendLineType, o.trendLineType)
                && com.fr.general.ComparatorUtils.equals(trendLineColor, o.trendLineColor)
                && lineWidth == o.lineWidth;
    }

    @Override
    public int hashCode() {
        return XML_TAG.hashCode();
    }
}
