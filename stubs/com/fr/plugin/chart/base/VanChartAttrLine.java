package com.fr.plugin.chart.base;

import com.fr.chart.base.DataSeriesCondition;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's series line condition: width, style and null-value handling.
 */
public class VanChartAttrLine extends DataSeriesCondition {

    public static final String XML_TAG = "VanChartAttrLine";

    private int lineWidth = 2;
    private String lineStyle = "normal";
    private boolean nullValueBreak = true;

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("lineWidth", lineWidth);
        jo.put("lineStyle", lineStyle);
        jo.put("nullValueBreak", nullValueBreak);
        return jo;
    }

    @Override
    public String getConditionType() {
        return XML_TAG;
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).startTAG("Attr")
                .attr("lineWidth", lineWidth)
                .attr("lineStyle", lineStyle)
                .attr("nullValueBreak", nullValueBreak);
        writer.end().end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "Attr".equals(reader.getTagName())) {
            lineWidth = reader.getAttrAsInt("lineWidth", 2);
            lineStyle = reader.getAttrAsString("lineStyle", "normal");
            nullValueBreak = reader.getAttrAsBoolean("nullValueBreak", true);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VanChartAttrLine)) {
            return false;
        }
        VanChartAttrLine o = (VanChartAttrLine) obj;
        return lineWidth == o.lineWidth
                && com.fr.general.ComparatorUtils.equals(lineStyle, o.lineStyle)
                && nullValueBreak == o.nullValueBreak;
    }

    @Override
    public int hashCode() {
        return XML_TAG.hashCode();
    }
}
