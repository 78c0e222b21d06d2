/*
 * Holds tooltip settings, a visibility string, a background color string and a
 * LabelAndToolTipContent, and converts them to JSON, to and from an XML element, and into a deep
 * copy. Unlike LabelConfig, the content is written without a wrapper element and recognised on
 * reading by the tag name LabelAndToolTipContent.
 */
package com.fr.chartx.config.info;

import com.fr.chartx.config.info.content.LabelAndToolTipContent;
import com.fr.json.JSONObject;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

public class TooltipConfig extends AbstractConfig {

    public static final String XML_TAG = "TooltipConfig";
    private static final String PREFIX = "tooltip";

    private String tooltipVisible = "";
    private LabelAndToolTipContent tooltipContent = new LabelAndToolTipContent();
    private String tooltipBackgroundColor = "";

    public void setTooltipVisible(String tooltipVisible) {
        this.tooltipVisible = tooltipVisible;
    }

    public void setTooltipContent(LabelAndToolTipContent tooltipContent) {
        this.tooltipContent = tooltipContent;
    }

    public void setTooltipBackgroundColor(String tooltipBackgroundColor) {
        this.tooltipBackgroundColor = tooltipBackgroundColor;
    }

    @Override
    public void toJSONObject(JSONObject js) {
        js.put("tooltipVisible", tooltipVisible);
        // Content entries go into the same JSON object under the tooltip prefix, between the
        // visibility and background color keys.
        tooltipContent.toJSONObject(js, PREFIX);
        js.put("tooltipBackgroundColor", tooltipBackgroundColor);
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        writer.attr("tooltipVisible",tooltipVisible);
        // Both attributes are written before the content's child element, as they belong to the
        // open TooltipConfig tag.
        writer.attr("tooltipBackgroundColor",tooltipBackgroundColor);
        tooltipContent.writeXML(writer);
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        // Missing attributes read as empty strings; a child with any other tag name is ignored.
        if (!reader.isChildNode()){
            tooltipVisible = reader.getAttrAsString("tooltipVisible", "");
            tooltipBackgroundColor = reader.getAttrAsString("tooltipBackgroundColor", "");

        }else {
            String tag = reader.getTagName();
            if("LabelAndToolTipContent".equals(tag)){
                tooltipContent = (LabelAndToolTipContent)reader.readXMLObject(new LabelAndToolTipContent());
            }
        }
    }

    @Override
    public TooltipConfig clone() {
        TooltipConfig tooltipConfig = new TooltipConfig();
        tooltipConfig.tooltipVisible = this.tooltipVisible;
        tooltipConfig.tooltipBackgroundColor = this.tooltipBackgroundColor;
        // Only the content needs cloning; the two strings are immutable and can be shared.
        tooltipConfig.tooltipContent = this.tooltipContent.clone();
        return tooltipConfig;
    }

}
