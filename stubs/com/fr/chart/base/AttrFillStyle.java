package com.fr.chart.base;

import com.fr.general.ComparatorUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's chart fill style: a named style, its kind (0 preset, 1 list, 2 gradient) and its colours,
 * and their XML.
 */
public class AttrFillStyle implements XMLable, Cloneable, java.io.Serializable {

    public static final String XML_TAG = "AttrFillStyle";

    private String fillStyleName = "";
    private int colorStyle;
    private boolean customFillStyle;
    private List<Color> colors = new ArrayList<Color>();

    public String getFillStyleName() {
        return fillStyleName;
    }

    public void setFillStyleName(String fillStyleName) {
        this.fillStyleName = fillStyleName;
    }

    public int getColorStyle() {
        return colorStyle;
    }

    public void setColorStyle(int colorStyle) {
        this.colorStyle = colorStyle;
    }

    public boolean isCustomFillStyle() {
        return customFillStyle;
    }

    public void addColor(Color color) {
        colors.add(color);
    }

    public int getColorSize() {
        return colors.size();
    }

    /** The colour at the index, counted round the list; null when there is none. */
    public Color getColorIndex(int index) {
        return colors.isEmpty() ? null : colors.get(index % colors.size());
    }

    /** Writes the style's name, kind and colours. */
    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).attr("name", fillStyleName).attr("colorStyle", colorStyle).attr("custom", customFillStyle);
        for (Color color : colors) {
            writer.startTAG("FillColor").attr("color", color.getRGB()).end();
        }
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            fillStyleName = reader.getAttrAsString("name", "");
            colorStyle = reader.getAttrAsInt("colorStyle", 0);
            customFillStyle = reader.getAttrAsBoolean("custom", false);
            colors = new ArrayList<Color>();
        } else if ("FillColor".equals(reader.getTagName())) {
            colors.add(reader.getAttrAsColor("color", null));
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AttrFillStyle && ComparatorUtils.equals(fillStyleName, ((AttrFillStyle) obj).fillStyleName)
                && colorStyle == ((AttrFillStyle) obj).colorStyle && customFillStyle == ((AttrFillStyle) obj).customFillStyle
                && colors.equals(((AttrFillStyle) obj).colors);
    }

    @Override
    public int hashCode() {
        return colors.hashCode();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        AttrFillStyle c = (AttrFillStyle) super.clone();
        c.colors = new ArrayList<Color>(colors);
        return c;
    }
}
