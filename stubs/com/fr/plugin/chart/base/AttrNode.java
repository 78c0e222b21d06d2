package com.fr.plugin.chart.base;

import com.fr.chart.base.AttrTagCondition;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's node size condition of a structure chart.
 */
public class AttrNode extends AttrTagCondition {

    public static final String XML_TAG = "AttrNode";

    private boolean autoSize = true;
    private double nodeWidth = 0;
    private double nodeHeight = 0;

    public AttrNode() {
        super(XML_TAG);
    }

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("autoSize", autoSize);
        jo.put("nodeWidth", nodeWidth);
        jo.put("nodeHeight", nodeHeight);
        return jo;
    }

    @Override
    protected void writeAttr(XMLPrintWriter writer) {
        writer.attr("autoSize", autoSize)
                .attr("nodeWidth", nodeWidth)
                .attr("nodeHeight", nodeHeight);
    }

    @Override
    protected void readAttr(XMLableReader reader) {
        autoSize = reader.getAttrAsBoolean("autoSize", true);
        nodeWidth = reader.getAttrAsDouble("nodeWidth", 0);
        nodeHeight = reader.getAttrAsDouble("nodeHeight", 0);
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

    /** Adds the node size to the plot options: the size when it is not automatic. */
    public void addToJSONObject(JSONObject jo, Repository repository, com.fr.chart.ChartWebPara webPara) throws JSONException {
        if (!autoSize) {
            jo.put("nodeWidth", nodeWidth);
            jo.put("nodeHeight", nodeHeight);
        }
    }
}
