/*
 * Holds chart title settings, visibility and position strings plus a FontContent, and converts
 * them to JSON, to and from an XML element, and into a deep copy. The font is nested as a direct
 * child element and picked up on reading by its tag name FontContent.
 */
package com.fr.chartx.config.info;

import com.fr.chartx.config.info.content.FontContent;
import com.fr.json.JSONObject;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

public class TitleConfig extends AbstractConfig {

    public static final String XML_TAG = "TitleConfig";
    private static final String PREFIX = "title";

    private String titleVisible = "";
    private String titlePosition = "";
    private FontContent font = new FontContent();

    public void setTitleVisible(String titleVisible) {
        this.titleVisible = titleVisible;
    }

    public void setTitlePosition(String titlePosition) {
        this.titlePosition = titlePosition;
    }

    public void setFont(FontContent font) {
        this.font = font;
    }


    @Override
    public void toJSONObject(JSONObject js) {
        js.put("titleVisible", titleVisible);
        js.put("titlePosition", titlePosition);
        // The font is given the title prefix and writes into the same JSON object.
        this.font.toJSONObject(js, PREFIX);
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        // Attributes sit on the open TitleConfig tag and must precede the font's child element.
        writer.attr("titleVisible",titleVisible);
        writer.attr("titlePosition",titlePosition);
        font.writeXML(writer);
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode()){
            String tag = reader.getTagName();
            if ("FontContent".equals(tag)){
                setFont((FontContent)reader.readXMLObject(new FontContent()));
            }
        }else {
            titleVisible = reader.getAttrAsString("titleVisible", "");
            titlePosition = reader.getAttrAsString("titlePosition", "");
        }
    }

    @Override
    public TitleConfig clone() {
        TitleConfig titleConfig = new TitleConfig();
        titleConfig.setTitleVisible(titleVisible);
        titleConfig.setTitlePosition(titlePosition);
        // The font is cloned rather than shared, so changing the copy's font leaves this one
        // untouched.
        titleConfig.setFont(font.clone());
        return titleConfig;
    }

}
