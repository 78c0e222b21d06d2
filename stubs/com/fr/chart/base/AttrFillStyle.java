package com.fr.chart.base;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's chart fill style: a named style, its kind (0 preset, 1 list, 2 gradient) and its colours.
 */
public class AttrFillStyle implements Cloneable, java.io.Serializable {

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

    @Override
    public Object clone() throws CloneNotSupportedException {
        AttrFillStyle c = (AttrFillStyle) super.clone();
        c.colors = new ArrayList<Color>(colors);
        return c;
    }
}
