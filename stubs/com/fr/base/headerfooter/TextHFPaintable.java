package com.fr.base.headerfooter;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;

/**
 * Stand-in for the maker's painter of a text element of a page header or footer.
 */
public class TextHFPaintable extends HFPaintable {

    private final TextHFElement element;

    public TextHFPaintable(TextHFElement element) {
        this.element = element;
    }

    @Override
    public HFElement getHFElement() {
        return element;
    }

    /**
     * Draws the text in its font and colour with its top at the paint location.
     */
    @Override
    public void paint(Graphics2D g, int resolution) {
        String text = element.getText();
        if (text.length() == 0) {
            return;
        }
        Font font = element.getFont(resolution);
        Font oldFont = g.getFont();
        g.setFont(font);
        g.setColor(element.getFont().getForeground());
        float ascent = font.getLineMetrics(text, new FontRenderContext(null, true, true)).getAscent();
        g.drawString(text, (float) getPaintLocation().getX(), (float) getPaintLocation().getY() + ascent);
        g.setFont(oldFont);
    }
}
