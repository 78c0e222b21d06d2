package com.fr.plugin.chart.base;

import com.fr.chart.base.AttrTagCondition;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;

/**
 * Stand-in for the maker's series trend line condition.
 */
public class VanChartAttrTrendLine extends AttrTagCondition {

    public static final String XML_TAG = "VanChartAttrTrendLine";

    private String trendLineType = "linear";
    private Color trendLineColor = null;
    private int lineWidth = 1;

    public VanChartAttrTrendLine() {
        super(XML_TAG);
    }

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("trendLineType", trendLineType);
        jo.put("trendLineColor", trendLineColor == null ? null : com.fr.stable.StableUtils.javaColorToCSSColor(trendLineColor));
        jo.put("lineWidth", lineWidth);
        return jo;
    }

    @Override
    protected void writeAttr(XMLPrintWriter writer) {
        writer.attr("trendLineType", trendLineType)
                .attr("trendLineColor", trendLineColor == null ? null : String.valueOf(trendLineColor.getRGB()))
                .attr("lineWidth", lineWidth);
    }

    @Override
    protected void readAttr(XMLableReader reader) {
        trendLineType = reader.getAttrAsString("trendLineType", "linear");
        trendLineColor = reader.getAttrAsColor("trendLineColor", null);
        lineWidth = reader.getAttrAsInt("lineWidth", 1);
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
}
