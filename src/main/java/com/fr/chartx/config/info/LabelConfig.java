/*
 * Holds data-label settings, a visibility string plus two LabelAndToolTipContent blocks for
 * ordinary and value labels, and converts them to a flat JSON object, to and from an XML element,
 * and into a deep copy. Each block is written inside its own named wrapper element, and readXML
 * uses those wrapper names to send the inner element back to the right field.
 */
package com.fr.chartx.config.info;

import com.fr.chartx.config.info.content.LabelAndToolTipContent;
import com.fr.json.JSONObject;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

public class LabelConfig extends AbstractConfig {

    public static final String XML_TAG = "LabelConfig";
    /**
     * Prefixes passed to the two content blocks, so each writes its entries into the shared JSON
     * object under a different prefix.
     */
    private static final String PREFIX = "label";
    private static final String GAUGE_PREFIX = "valueLabel";

    private String labelVisible = "";
    private LabelAndToolTipContent labelContent = new LabelAndToolTipContent();
    private LabelAndToolTipContent valueLabelContent = new LabelAndToolTipContent();

    public void setLabelVisible(String labelVisible) {
        this.labelVisible = labelVisible;
    }

    public void setLabelContent(LabelAndToolTipContent labelContent) {
        this.labelContent = labelContent;
    }

    public void setValueLabelContent(LabelAndToolTipContent valueLabelContent) {
        this.valueLabelContent = valueLabelContent;
    }

    @Override
    public void toJSONObject(JSONObject js) {
        js.put("labelVisible", labelVisible);
        labelContent.toJSONObject(js, PREFIX);
        valueLabelContent.toJSONObject(js, GAUGE_PREFIX);
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
            writer.attr("labelVisible",labelVisible);
            // readXML matches these wrapper names, so renaming one here alone drops that block on
            // reload.
            writer.startTAG("labelContent");
            labelContent.writeXML(writer);
            writer.end();
            writer.startTAG("valueLabelContent");
            valueLabelContent.writeXML(writer);
            writer.end();
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        // Called for the element itself, where the attribute is read with an empty-string default,
        // and again for each child, which is routed by tag name.
        if (!reader.isChildNode()){
            labelVisible =  reader.getAttrAsString("labelVisible", "");
        }else {
            String tag = reader.getTagName();
            if ("labelContent".equals(tag)){
                reader.readXMLObject(new XMLReadable(){
                    @Override
                    public void readXML(XMLableReader reader) {
                        // Any child inside the wrapper is read as a new LabelAndToolTipContent
                        // that replaces the field; its tag name is not checked.
                        if (reader.isChildNode()){
                            labelContent = (LabelAndToolTipContent)reader.readXMLObject(new LabelAndToolTipContent());
                        }
                    }
                });
            }
            if ("valueLabelContent".equals(tag)){
                reader.readXMLObject(new XMLReadable(){
                    @Override
                    public void readXML(XMLableReader reader) {
                        if (reader.isChildNode()){
                            valueLabelContent = (LabelAndToolTipContent)reader.readXMLObject(new LabelAndToolTipContent());
                        }
                    }
                });
            }
        }
    }

    @Override
    public LabelConfig clone() {
        LabelConfig labelConfig = new LabelConfig();
        labelConfig.labelVisible = this.labelVisible;
        // Content blocks are cloned so later edits to the copy leave this instance unchanged.
        labelConfig.labelContent = this.labelContent.clone();
        labelConfig.valueLabelContent = this.valueLabelContent.clone();
        return labelConfig;
    }

}
