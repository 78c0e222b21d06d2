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

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = super.toJSONObject(repository);
        jo.put("alpha", alpha);
        return jo;
    }

    @Override
    public String getConditionType() {
        return XML_TAG;
    }

    /** Writes the border as AttrBorder does, then the opacity. */
    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        super.writeXML(writer);
        writer.startTAG("AlphaAttr").attr("alpha", alpha).end();
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        if (reader.isChildNode() && "AlphaAttr".equals(reader.getTagName())) {
            alpha = reader.getAttrAsFloat("alpha", 1);
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AttrBorderWithAlpha && super.equals(obj) && alpha == ((AttrBorderWithAlpha) obj).alpha;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
