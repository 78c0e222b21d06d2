package com.fr.plugin.chart.base;

import com.fr.chart.base.AttrTagCondition;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's series line condition: width, style and null-value handling.
 */
public class VanChartAttrLine extends AttrTagCondition {

    public static final String XML_TAG = "VanChartAttrLine";

    private int lineWidth = 2;
    private String lineStyle = "normal";
    private boolean nullValueBreak = true;

    public VanChartAttrLine() {
        super(XML_TAG);
    }

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("lineWidth", lineWidth);
        jo.put("lineStyle", lineStyle);
        jo.put("nullValueBreak", nullValueBreak);
        return jo;
    }

    @Override
    protected void writeAttr(XMLPrintWriter writer) {
        writer.attr("lineWidth", lineWidth)
                .attr("lineStyle", lineStyle)
                .attr("nullValueBreak", nullValueBreak);
    }

    @Override
    protected void readAttr(XMLableReader reader) {
        lineWidth = reader.getAttrAsInt("lineWidth", 2);
        lineStyle = reader.getAttrAsString("lineStyle", "normal");
        nullValueBreak = reader.getAttrAsBoolean("nullValueBreak", true);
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
}
