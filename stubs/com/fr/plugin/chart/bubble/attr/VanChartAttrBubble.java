/*
 * Keeps a minimum and maximum bubble diameter and a shadow flag, with defaults 0, 60 and false in
 * both the fields and readAttr, and writes them under those names to JSON and XML.
 */
package com.fr.plugin.chart.bubble.attr;

import com.fr.chart.base.AttrTagCondition;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's bubble size condition.
 */
public class VanChartAttrBubble extends AttrTagCondition {

    public static final String XML_TAG = "VanChartAttrBubble";

    private double minDiameter = 0;
    private double maxDiameter = 60;
    private boolean shadow = false;

    public VanChartAttrBubble() {
        super(XML_TAG);
    }

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("minDiameter", minDiameter);
        jo.put("maxDiameter", maxDiameter);
        jo.put("shadow", shadow);
        return jo;
    }

    @Override
    protected void writeAttr(XMLPrintWriter writer) {
        writer.attr("minDiameter", minDiameter)
                .attr("maxDiameter", maxDiameter)
                .attr("shadow", shadow);
    }

    @Override
    protected void readAttr(XMLableReader reader) {
        minDiameter = reader.getAttrAsDouble("minDiameter", 0);
        maxDiameter = reader.getAttrAsDouble("maxDiameter", 60);
        shadow = reader.getAttrAsBoolean("shadow", false);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VanChartAttrBubble)) {
            return false;
        }
        VanChartAttrBubble o = (VanChartAttrBubble) obj;
        return minDiameter == o.minDiameter
                && maxDiameter == o.maxDiameter
                && shadow == o.shadow;
    }
}
