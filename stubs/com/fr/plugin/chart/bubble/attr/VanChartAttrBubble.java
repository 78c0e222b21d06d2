package com.fr.plugin.chart.bubble.attr;

import com.fr.chart.base.DataSeriesCondition;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's bubble size condition.
 */
public class VanChartAttrBubble extends DataSeriesCondition {

    public static final String XML_TAG = "VanChartAttrBubble";

    private double minDiameter = 0;
    private double maxDiameter = 60;
    private boolean shadow = false;

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("minDiameter", minDiameter);
        jo.put("maxDiameter", maxDiameter);
        jo.put("shadow", shadow);
        return jo;
    }

    @Override
    public String getConditionType() {
        return XML_TAG;
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).startTAG("Attr")
                .attr("minDiameter", minDiameter)
                .attr("maxDiameter", maxDiameter)
                .attr("shadow", shadow);
        writer.end().end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "Attr".equals(reader.getTagName())) {
            minDiameter = reader.getAttrAsDouble("minDiameter", 0);
            maxDiameter = reader.getAttrAsDouble("maxDiameter", 60);
            shadow = reader.getAttrAsBoolean("shadow", false);
        }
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

    @Override
    public int hashCode() {
        return XML_TAG.hashCode();
    }
}
