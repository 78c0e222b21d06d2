package com.fr.plugin.chart.base.format;

import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's base of one item a label or tooltip can show (series, value, x, ...):
 * whether it is shown, its key in the page's JSON and the point property it reads.
 */
public abstract class AttrTooltipFormat implements XMLable, Cloneable, java.io.Serializable {

    private final String xmlTag;
    private final String formatName;
    private final String jsProperty;
    private boolean enable = true;

    /**
     * An item kept under the XML tag, named in the page's JSON by the format name (e.g. "series"),
     * reading the point property (e.g. "this.seriesName").
     */
    protected AttrTooltipFormat(String xmlTag, String formatName, String jsProperty) {
        this.xmlTag = xmlTag;
        this.formatName = formatName;
        this.jsProperty = jsProperty;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Puts the item's flag into the page's JSON under "<name>Format"... only when shown. */
    public void add2JSON(JSONObject jo) throws JSONException {
        if (enable) {
            jo.put(formatName + "Format", JSONObject.create().put("enabled", true));
        }
    }

    /** Adds the item's name to the list of shown items, when shown. */
    public void addFormatName2JSONArray(JSONArray ja) throws JSONException {
        if (enable) {
            ja.put(formatName);
        }
    }

    /** The item's placeholder in a label text, "${NAME}", when shown; otherwise "". */
    public String getJsText() {
        return enable ? "${" + formatName.toUpperCase() + "}" : "";
    }

    /** The item's part of a label script, joined after the text so far; "" when not shown. */
    public String getFormatterString(String textBefore) {
        if (!enable) {
            return "";
        }
        return (textBefore == null || textBefore.length() == 0 ? "" : "+' '+") + jsProperty;
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(xmlTag).startTAG("Attr").attr("enable", enable).end().end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "Attr".equals(reader.getTagName())) {
            enable = reader.getAttrAsBoolean("enable", true);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && ((AttrTooltipFormat) obj).enable == enable;
    }

    @Override
    public int hashCode() {
        return getClass().hashCode() + (enable ? 1 : 0);
    }
}
