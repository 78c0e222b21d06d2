package com.fr.chartx.config.info.content;

import com.fr.json.JSONObject;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's font entry of a chart's usage record: family, size, colour and style as text.
 */
public class FontContent implements XMLable, Cloneable {

    public static final String XML_TAG = "FontContent";

    private String fontFamily = "";
    private String fontSize = "";
    private String fontColor = "";
    private String fontStyle = "";

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    /** Puts the entries under keys starting with the prefix, e.g. "titleFontFamily". */
    public void toJSONObject(JSONObject js, String prefix) {
        js.put(prefix + "FontFamily", fontFamily);
        js.put(prefix + "FontSize", fontSize);
        js.put(prefix + "FontColor", fontColor);
        js.put(prefix + "FontStyle", fontStyle);
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).attr("fontFamily", fontFamily).attr("fontSize", fontSize)
                .attr("fontColor", fontColor).attr("fontStyle", fontStyle).end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            fontFamily = reader.getAttrAsString("fontFamily", "");
            fontSize = reader.getAttrAsString("fontSize", "");
            fontColor = reader.getAttrAsString("fontColor", "");
            fontStyle = reader.getAttrAsString("fontStyle", "");
        }
    }

    @Override
    public FontContent clone() {
        FontContent c = new FontContent();
        c.fontFamily = fontFamily;
        c.fontSize = fontSize;
        c.fontColor = fontColor;
        c.fontStyle = fontStyle;
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FontContent && fontFamily.equals(((FontContent) obj).fontFamily)
                && fontSize.equals(((FontContent) obj).fontSize) && fontColor.equals(((FontContent) obj).fontColor)
                && fontStyle.equals(((FontContent) obj).fontStyle);
    }

    @Override
    public int hashCode() {
        return (fontFamily + fontSize + fontColor + fontStyle).hashCode();
    }
}
