package com.fr.chart.base;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's series opacity condition (0 to 1).
 */
public class AttrAlpha extends DataSeriesCondition {

    public static final String XML_TAG = "AttrAlpha";

    private float alpha = 1;

    public AttrAlpha() {
    }

    public float getAlpha() {
        return alpha;
    }

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        return JSONObject.create().put("alpha", (double) alpha);
    }

    @Override
    public String getConditionType() {
        return XML_TAG;
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).startTAG("Attr").attr("alpha", alpha).end().end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "Attr".equals(reader.getTagName())) {
            alpha = reader.getAttrAsFloat("alpha", 1);
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AttrAlpha && ((AttrAlpha) obj).alpha == alpha;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(alpha);
    }
}
