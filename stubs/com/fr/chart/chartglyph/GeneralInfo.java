package com.fr.chart.chartglyph;

import com.fr.general.ComparatorUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;

/**
 * Stand-in for the maker's common look of chart parts: border style, colour and corners.
 */
public abstract class GeneralInfo implements XMLable, Cloneable, java.io.Serializable {

    private int borderStyle;
    private Color borderColor = Color.BLACK;
    private boolean roundBorder;

    public void setBorderStyle(int borderStyle) {
        this.borderStyle = borderStyle;
    }

    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
    }

    public boolean isRoundBorder() {
        return roundBorder;
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "GI".equals(reader.getTagName())) {
            borderStyle = reader.getAttrAsInt("borderStyle", 0);
            borderColor = reader.getAttrAsColor("borderColor", null);
            roundBorder = reader.getAttrAsBoolean("isRoundBorder", false);
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("GI").attr("borderStyle", borderStyle);
        if (borderColor != null) {
            writer.attr("borderColor", borderColor.getRGB());
        }
        writer.attr("isRoundBorder", roundBorder).end();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof GeneralInfo && borderStyle == ((GeneralInfo) obj).borderStyle
                && ComparatorUtils.equals(borderColor, ((GeneralInfo) obj).borderColor)
                && roundBorder == ((GeneralInfo) obj).roundBorder;
    }

    @Override
    public int hashCode() {
        return borderStyle;
    }
}
