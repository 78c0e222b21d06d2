/*
 * Holds legend settings, visibility and position strings plus a FontContent, and converts them to
 * JSON, to and from an XML element, and into a deep copy. The font is written as a direct child
 * element and recognised on reading by the tag name FontContent.
 */
package com.fr.chartx.config.info;

import com.fr.chartx.config.info.content.FontContent;
import com.fr.json.JSONObject;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

public class LegendConfig extends AbstractConfig {

    public static final String XML_TAG = "LegendConfig";
    private static final String PREFIX = "legend";

    private String legendVisible = "";
    private String legendPosition = "";
    private FontContent font = new FontContent();

    public void setLegendVisible(String legendVisible) {
        this.legendVisible = legendVisible;
    }

    public void setLegendPosition(String legendPosition) {
        this.legendPosition = legendPosition;
    }

    public void setFont(FontContent font) {
        this.font = font;
    }

    @Override
    public void toJSONObject(JSONObject js) {
        js.put("legendVisible", legendVisible);
        js.put("legendPosition", legendPosition);
        // The font is given the legend prefix and writes into the same JSON object.
        this.font.toJSONObject(js, PREFIX);
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        // Attributes belong to the open LegendConfig tag, so they must be written before the
        // font's child element.
        writer.attr("legendVisible",legendVisible);
        writer.attr("legendPosition",legendPosition);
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
            // Missing attributes fall back to empty strings; child elements other than FontContent
            // are ignored.
            legendVisible = reader.getAttrAsString("legendVisible", "");
            legendPosition = reader.getAttrAsString("legendPosition", "");
        }
    }

    @Override
    public LegendConfig clone() {
        LegendConfig legendConfig = new LegendConfig();
        legendConfig.setLegendVisible(legendVisible);
        legendConfig.setLegendPosition(legendPosition);
        legendConfig.setFont(font.clone());
        return legendConfig;
    }

}
