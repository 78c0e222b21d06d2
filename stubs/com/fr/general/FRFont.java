package com.fr.general;

import java.awt.Color;
import java.awt.Font;

/**
 * Stand-in for the maker's font: a java.awt.Font with a colour and text decorations.
 */
public class FRFont extends Font {

    private final Color foreground;
    private final int underline;
    private final boolean strikethrough;
    private final boolean shadow;
    private final boolean superscript;
    private final boolean subscript;

    protected FRFont(String name, int style, float size, Color foreground, int underline,
                     boolean strikethrough, boolean shadow, boolean superscript, boolean subscript) {
        super(name, style, Math.round(size));
        this.foreground = foreground == null ? Color.BLACK : foreground;
        this.underline = underline;
        this.strikethrough = strikethrough;
        this.shadow = shadow;
        this.superscript = superscript;
        this.subscript = subscript;
    }

    public static FRFont getInstance() {
        return getInstance("SimSun", Font.PLAIN, 12);
    }

    public static FRFont getInstance(String name, int style, float size) {
        return new FRFont(name, style, size, Color.BLACK, 0, false, false, false, false);
    }

    public static FRFont getInstance(String name, int style, float size, Color foreground) {
        return new FRFont(name, style, size, foreground, 0, false, false, false, false);
    }

    public static FRFont getInstance(String name, int style, float size, Color foreground, int underline,
                                     boolean strikethrough, boolean shadow, boolean superscript, boolean subscript) {
        return new FRFont(name, style, size, foreground, underline, strikethrough, shadow, superscript, subscript);
    }

    public Color getForeground() {
        return foreground;
    }

    public int getUnderline() {
        return underline;
    }

    public boolean isStrikethrough() {
        return strikethrough;
    }

    public boolean isShadow() {
        return shadow;
    }

    public boolean isSuperscript() {
        return superscript;
    }

    public boolean isSubscript() {
        return subscript;
    }

    /** The localised name of the style: plain, bold, italic or bold italic. */
    public String getStyleName() {
        switch (getStyle()) {
            case Font.BOLD:
                return Inter.getLocText("Fine-Core_FRFont_Bold");
            case Font.ITALIC:
                return Inter.getLocText("Fine-Core_FRFont_Italic");
            case Font.BOLD | Font.ITALIC:
                return Inter.getLocText("Fine-Core_FRFont_Bold_Italic");
            default:
                return Inter.getLocText("Fine-Core_FRFont_Plain");
        }
    }

    public FRFont applyForeground(Color color) {
        return new FRFont(getName(), getStyle(), getSize2D(), color, underline, strikethrough, shadow, superscript, subscript);
    }

    public FRFont applySize(float size) {
        return new FRFont(getName(), getStyle(), size, foreground, underline, strikethrough, shadow, superscript, subscript);
    }

    public FRFont applyStyle(int style) {
        return new FRFont(getName(), style, getSize2D(), foreground, underline, strikethrough, shadow, superscript, subscript);
    }

    public FRFont applyUnderline(int underline) {
        return new FRFont(getName(), getStyle(), getSize2D(), foreground, underline, strikethrough, shadow, superscript, subscript);
    }

    public FRFont applyStrikethrough(boolean strikethrough) {
        return new FRFont(getName(), getStyle(), getSize2D(), foreground, underline, strikethrough, shadow, superscript, subscript);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FRFont) || !super.equals(obj)) {
            return false;
        }
        FRFont f = (FRFont) obj;
        return foreground.equals(f.foreground) && underline == f.underline && strikethrough == f.strikethrough
                && shadow == f.shadow && superscript == f.superscript && subscript == f.subscript;
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + foreground.hashCode();
    }

    public FRFont applyName(String name) {
        return new FRFont(name, getStyle(), getSize2D(), foreground, underline, strikethrough, shadow, superscript, subscript);
    }

    /**
     * The font with its size (in points, at 72 dpi) turned into pixels at the resolution.
     */
    public FRFont applyResolutionNP(int resolution) {
        return applySize(getSize2D() * resolution / 72f);
    }

    /**
     * The font's name as given (java.awt.Font would give the face name, e.g. "Serif.bold").
     */
    @Override
    public String getFontName() {
        return getName();
    }
}
