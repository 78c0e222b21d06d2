package com.fr.report.core;

import com.fr.base.Style;
import com.fr.third.v2.lowagie.text.html.IndentAttribute;

import java.awt.Graphics2D;

/**
 * One laid-out block of rich text (a paragraph or a table) in a PdfContainer.
 */
public interface PdfBlock {

    IndentAttribute getMargin();

    /**
     * Works out the block's height from its content.
     */
    void calculateHeight();

    float getHeight();

    void draw(Graphics2D g, Style style) throws Exception;

    /**
     * The HTML of the part of the block that lies between the two heights.
     */
    String toHtmlString(double clipStartY, double clipEndY);
}
