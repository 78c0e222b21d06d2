package com.fr.plugin.chart.base;

import com.fr.general.ComparatorUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's details of a chart label: position, guide line and content.
 */
public class AttrLabelDetail implements XMLable, Cloneable, java.io.Serializable {

    public static final String XML_TAG = "AttrLabelDetail";

    private int position;
    private boolean showGuidLine;
    private AttrTooltipContent content;

    public AttrLabelDetail() {
        this(new AttrTooltipContent());
    }

    public AttrLabelDetail(AttrTooltipContent content) {
        this.content = content;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShowGuidLine(boolean showGuidLine) {
        this.showGuidLine = showGuidLine;
    }

    public AttrTooltipContent getContent() {
        return content;
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).attr("position", position).attr("showGuidLine", showGuidLine);
        content.writeXML(writer);
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            position = reader.getAttrAsInt("position", 0);
            showGuidLine = reader.getAttrAsBoolean("showGuidLine", false);
        } else if (AttrTooltipContent.XML_TAG.equals(reader.getTagName())) {
            reader.readXMLObject(content);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        AttrLabelDetail c = (AttrLabelDetail) super.clone();
        c.content = (AttrTooltipContent) content.clone();
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AttrLabelDetail && position == ((AttrLabelDetail) obj).position
                && showGuidLine == ((AttrLabelDetail) obj).showGuidLine
                && ComparatorUtils.equals(content, ((AttrLabelDetail) obj).content);
    }

    @Override
    public int hashCode() {
        return position;
    }
}
