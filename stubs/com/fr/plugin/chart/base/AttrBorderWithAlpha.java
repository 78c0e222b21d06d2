package com.fr.plugin.chart.base;

import com.fr.chart.base.AttrBorder;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's series border condition with opacity.
 */
public class AttrBorderWithAlpha extends AttrBorder {

    public static final String XML_TAG = "AttrBorderWithAlpha";

    private float alpha = 1;

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("alpha", alpha);
        return jo;
    }

    @Override
    public String getConditionType() {
        return XML_TAG;
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).startTAG("Attr")
                .attr("alpha", alpha);
        writer.end().end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "Attr".equals(reader.getTagName())) {
            alpha = reader.getAttrAsFloat("alpha", 1);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AttrBorderWithAlpha)) {
            return false;
        }
        AttrBorderWithAlpha o = (AttrBorderWithAlpha) obj;
        return alpha == o.alpha;
    }

    @Override
    public int hashCode() {
        return XML_TAG.hashCode();
    }
}
