package com.fr.chart.base;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's series opacity condition (0 to 1).
 */
public class AttrAlpha extends AttrTagCondition {

    public static final String XML_TAG = "AttrAlpha";

    private float alpha = 1;

    public AttrAlpha() {
        super(XML_TAG);
    }

    public float getAlpha() {
        return alpha;
    }

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        return JSONObject.create().put("alpha", (double) alpha);
    }

    @Override
    protected void writeAttr(XMLPrintWriter writer) {
        writer.attr("alpha", alpha);
    }

    @Override
    protected void readAttr(XMLableReader reader) {
        alpha = reader.getAttrAsFloat("alpha", 1);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AttrAlpha && ((AttrAlpha) obj).alpha == alpha;
    }
}
