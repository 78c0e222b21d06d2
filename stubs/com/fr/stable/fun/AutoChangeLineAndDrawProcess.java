package com.fr.stable.fun;

import com.fr.base.Style;
import com.fr.stable.bridge.ObjectHolder;
import com.fr.stable.unit.UNIT;

import java.awt.Graphics2D;

/**
 * Stand-in for the maker's plugin point that wraps and draws rich text (HTML) in a cell.
 */
public interface AutoChangeLineAndDrawProcess {

    UNIT getHtmlHeight(String html, UNIT defaultHeight, ObjectHolder<Style> style);

    void drawHtmlContext(Graphics2D g, String html, ObjectHolder<Style> style, int width, int height, int resolution);
}
