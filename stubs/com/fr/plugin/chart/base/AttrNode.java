package com.fr.plugin.chart.base;

import com.fr.chart.base.DataSeriesCondition;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's node size condition of a structure chart.
 */
public class AttrNode extends DataSeriesCondition {

    public static final String XML_TAG = "AttrNode";

    private boolean autoSize = true;
    private double nodeWidth = 0;
    private double nodeHeight = 0;

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("autoSize", autoSize);
        jo.put("nodeWidth", nodeWidth);
        jo.put("nodeHeight", nodeHeight);
        return jo;
    }

    @Override
    public String getConditionType() {
        return XML_TAG;
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).startTAG("Attr")
                .attr("autoSize", autoSize)
                .attr("nodeWidth", nodeWidth)
                .attr("nodeHeight", nodeHeight);
        writer.end().end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "Attr".equals(reader.getTagName())) {
            autoSize = reader.getAttrAsBoolean("autoSize", true);
            nodeWidth = reader.getAttrAsDouble("nodeWidth", 0);
            nodeHeight = reader.getAttrAsDouble("nodeHeight", 0);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AttrNode)) {
            return false;
        }
        AttrNode o = (AttrNode) obj;
        return autoSize == o.autoSize
                && nodeWidth == o.nodeWidth
                && nodeHeight == o.nodeHeight;
    }

    @Override
    public int hashCode() {
        return XML_TAG.hashCode();
    }

    /** Adds the node size to the plot options: the size when it is not automatic. */
    public void addToJSONObject(JSONObject jo, Repository repository, com.fr.chart.ChartWebPara webPara) throws JSONException {
        if (!autoSize) {
            jo.put("nodeWidth", nodeWidth);
            jo.put("nodeHeight", nodeHeight);
        }
    }
}
