package com.fr.base;

import com.fr.general.FRFont;

/**
 * Stand-in for the maker's cell style: font, alignment, padding, line spacing and borders. A style
 * does not change; derive... gives a changed copy.
 */
public class Style implements Cloneable, java.io.Serializable {

    public static final Style DEFAULT_STYLE = new Style();

    private FRFont frFont = FRFont.getInstance();

    /**
     * 0 centre, 2 left, 4 right, as in javax.swing.SwingConstants.
     */
    private int horizontalAlignment = 2;

    /**
     * 0 centre, 1 top, 3 bottom, as in javax.swing.SwingConstants.
     */
    private int verticalAlignment = 0;

    private int paddingLeft = 2;

    private int paddingRight = 2;

    private int spacingBefore;

    private int spacingAfter;

    /**
     * Line styles of the left and right borders (0 for none).
     */
    private int borderLeft;

    private int borderRight;

    protected Style() {
    }

    public static Style getInstance() {
        return DEFAULT_STYLE;
    }

    public FRFont getFRFont() {
        return frFont;
    }

    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public int getVerticalAlignment() {
        return verticalAlignment;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    /**
     * Space above the text, in points.
     */
    public int getSpacingBefore() {
        return spacingBefore;
    }

    /**
     * Space below the text, in points.
     */
    public int getSpacingAfter() {
        return spacingAfter;
    }

    public int getBorderLeft() {
        return borderLeft;
    }

    public int getBorderRight() {
        return borderRight;
    }

    public Style deriveHorizontalAlignment(int horizontalAlignment) {
        Style style = copy();
        style.horizontalAlignment = horizontalAlignment;
        return style;
    }

    private Style copy() {
        try {
            return (Style) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** Extra space between lines, in points. */
    private float lineSpacing;

    public float getLineSpacing() {
        return lineSpacing;
    }

    public Style deriveFRFont(FRFont frFont) {
        Style style = copy();
        style.frFont = frFont;
        return style;
    }
}
