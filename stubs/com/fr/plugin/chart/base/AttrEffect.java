package com.fr.plugin.chart.base;

import com.fr.chart.base.DataSeriesCondition;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's flashing (animation) effect condition of points.
 */
public class AttrEffect extends DataSeriesCondition {

    public static final String XML_TAG = "AttrEffect";

    private boolean enabled = false;
    private double period = 3.2;

    public boolean isEnabled() {
        return enabled;
    }

    public double getPeriod() {
        return period;
    }

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("enabled", enabled);
        jo.put("period", period);
        return jo;
    }

    @Override
    public String getConditionType() {
        return XML_TAG;
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).startTAG("Attr")
                .attr("enabled", enabled)
                .attr("period", period);
        writer.end().end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "Attr".equals(reader.getTagName())) {
            enabled = reader.getAttrAsBoolean("enabled", false);
            period = reader.getAttrAsDouble("period", 3.2);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AttrEffect)) {
            return false;
        }
        AttrEffect o = (AttrEffect) obj;
        return enabled == o.enabled
                && period == o.period;
    }

    @Override
    public int hashCode() {
        return XML_TAG.hashCode();
    }
}
