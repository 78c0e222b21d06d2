package com.fr.chart.base;

import com.fr.general.FRFont;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.awt.Font;

/**
 * Stand-in for the maker's chart text style: font, alignment and rotation.
 */
public class TextAttr implements XMLable, Cloneable, java.io.Serializable {

    public static final String XML_TAG = "TextAttr";

    private FRFont frFont = FRFont.getInstance("SimSun", Font.PLAIN, 9);
    private int alignText;
    private int rotation;

    public TextAttr() {
    }

    public FRFont getFRFont() {
        return frFont;
    }

    public void setAlignText(int alignText) {
        this.alignText = alignText;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode()) {
            String tag = reader.getTagName();
            if (XML_TAG.equals(tag)) {
                reader.readXMLObject(this);
            } else if ("Attr".equals(tag)) {
                alignText = reader.getAttrAsInt("alignText", 0);
                rotation = reader.getAttrAsInt("rotation", 0);
            } else if ("FRFont".equals(tag)) {
                frFont = FRFont.getInstance(reader.getAttrAsString("name", "SimSun"),
                        reader.getAttrAsInt("style", Font.PLAIN), (float) reader.getAttrAsDouble("size", 9),
                        reader.getAttrAsColor("foreground", Color.BLACK));
            }
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        writer.startTAG("Attr").attr("alignText", alignText).attr("rotation", rotation).end();
        if (frFont != null) {
            writer.startTAG("FRFont").attr("name", frFont.getName()).attr("style", frFont.getStyle())
                    .attr("size", frFont.getSize2D()).attr("foreground", frFont.getForeground().getRGB()).end();
        }
        writer.end();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TextAttr)) {
            return false;
        }
        TextAttr t = (TextAttr) obj;
        return alignText == t.alignText && rotation == t.rotation
                && (frFont == null ? t.frFont == null : frFont.equals(t.frFont));
    }

    @Override
    public int hashCode() {
        return alignText * 31 + rotation;
    }
}
