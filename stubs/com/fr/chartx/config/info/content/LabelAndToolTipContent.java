package com.fr.chartx.config.info.content;

import com.fr.json.JSONObject;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's label or tooltip entry of a chart's usage record: what it shows and its font.
 */
public class LabelAndToolTipContent implements XMLable, Cloneable {

    public static final String XML_TAG = "LabelAndToolTipContent";

    private String content = "";
    private FontContent font = new FontContent();

    public void setContent(String content) {
        this.content = content;
    }

    /** Puts the entries under keys starting with the prefix, e.g. "labelContent". */
    public void toJSONObject(JSONObject js, String prefix) {
        js.put(prefix + "Content", content);
        font.toJSONObject(js, prefix);
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).attr("content", content);
        font.writeXML(writer);
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            content = reader.getAttrAsString("content", "");
        } else if (FontContent.XML_TAG.equals(reader.getTagName())) {
            font = reader.readXMLObject(new FontContent());
        }
    }

    @Override
    public LabelAndToolTipContent clone() {
        LabelAndToolTipContent c = new LabelAndToolTipContent();
        c.content = content;
        c.font = font.clone();
        return c;
    }
}
