package com.fr.base.headerfooter;

import com.fr.general.FRFont;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * Stand-in for the maker's text element of a page header or footer.
 */
public class TextHFElement extends HFElement {

    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    private String text = "";

    private FRFont font = FRFont.getInstance();

    public TextHFElement() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public FRFont getFont() {
        return font;
    }

    public void setFont(FRFont font) {
        this.font = font == null ? FRFont.getInstance() : font;
    }

    /**
     * The font at the resolution: its point size becomes size * resolution / 72.
     */
    public Font getFont(int resolution) {
        return font.deriveFont(font.getSize2D() * resolution / 72f);
    }

    @Override
    public Dimension getSize(int resolution) {
        Font f = getFont(resolution);
        Rectangle2D bounds = f.getStringBounds(text.length() == 0 ? " " : text, FRC);
        int width = text.length() == 0 ? 0 : (int) Math.ceil(bounds.getWidth());
        return new Dimension(width, (int) Math.ceil(f.getLineMetrics("X", FRC).getHeight()));
    }
}
