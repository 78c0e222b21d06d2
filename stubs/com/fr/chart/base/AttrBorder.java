package com.fr.chart.base;

import com.fr.chart.base.DataSeriesCondition;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;

/**
 * Stand-in for the maker's series border condition: line style, colour and corner radius.
 */
public class AttrBorder extends DataSeriesCondition {

    public static final String XML_TAG = "AttrBorder";

    private int borderStyle = 0;
    private Color borderColor = null;
    private int roundRadius = 0;

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("borderStyle", borderStyle);
        jo.put("borderColor", borderColor == null ? null : com.fr.stable.StableUtils.javaColorToCSSColor(borderColor));
        jo.put("roundRadius", roundRadius);
        return jo;
    }

    @Override
    public String getConditionType() {
        return XML_TAG;
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).startTAG("Attr")
                .attr("borderStyle", borderStyle)
                .attr("borderColor", borderColor == null ? null : String.valueOf(borderColor.getRGB()))
                .attr("roundRadius", roundRadius);
        writer.end().end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "Attr".equals(reader.getTagName())) {
            borderStyle = reader.getAttrAsInt("borderStyle", 0);
            borderColor = reader.getAttrAsColor("borderColor", null);
            roundRadius = reader.getAttrAsInt("roundRadius", 0);
        }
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

    @Override
    public int hashCode() {
        return XML_TAG.hashCode();
    }
}
