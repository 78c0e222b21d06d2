package com.fr.third.v2.lowagie.text.pdf;

import java.awt.Color;

/**
 * Stand-in for the repackaged PDF library's border of an HTML table or cell: width and colour.
 */
public class BorderStyle {

    private float borderWidth;

    private Color borderColor = Color.BLACK;

    public float getBorderWidth() {
        return borderWidth;
    }

    public Color getBorderColor() {
        return borderColor;
    }
}
