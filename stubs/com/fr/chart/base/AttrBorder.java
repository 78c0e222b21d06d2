package com.fr.chart.base;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;

/**
 * Stand-in for the maker's series border condition: line style, colour and corner radius.
 */
public class AttrBorder extends AttrTagCondition {

    public static final String XML_TAG = "AttrBorder";

    private int borderStyle = 0;
    private Color borderColor = null;
    private int roundRadius = 0;

    public AttrBorder() {
        super(XML_TAG);
    }

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("borderStyle", borderStyle);
        jo.put("borderColor", borderColor == null ? null : com.fr.stable.StableUtils.javaColorToCSSColor(borderColor));
        jo.put("roundRadius", roundRadius);
        return jo;
    }

    @Override
    protected void writeAttr(XMLPrintWriter writer) {
        writer.attr("borderStyle", borderStyle)
                .attr("borderColor", borderColor == null ? null : String.valueOf(borderColor.getRGB()))
                .attr("roundRadius", roundRadius);
    }

    @Override
    protected void readAttr(XMLableReader reader) {
        borderStyle = reader.getAttrAsInt("borderStyle", 0);
        borderColor = reader.getAttrAsColor("borderColor", null);
        roundRadius = reader.getAttrAsInt("roundRadius", 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AttrBorder)) {
            return false;
        }
        AttrBorder o = (AttrBorder) obj;
        return borderStyle == o.borderStyle
                && com.fr.general.ComparatorUtils.equals(borderColor, o.borderColor)
                && roundRadius == o.roundRadius;
    }
}
