package com.fr.base;

import com.fr.base.background.ColorBackground;
import com.fr.general.Background;
import com.fr.general.FRFont;
import com.fr.general.GeneralUtils;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.text.Format;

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

    /** The background, or null for none. */
    private Background background;

    /** Line styles of the top and bottom borders (0 for none). */
    private int borderTop;

    private int borderBottom;

    private Color borderTopColor = Color.BLACK;

    private Color borderLeftColor = Color.BLACK;

    private Color borderBottomColor = Color.BLACK;

    private Color borderRightColor = Color.BLACK;

    /** 1 when the text runs vertically. */
    private int verticalText;

    /** 0 for text that wraps; other values keep it on one line or shrink it. */
    private int textStyle;

    /** The text's rotation, in degrees. */
    private int rotation;

    /** How an image value is laid out in the cell. */
    private int imageLayout;

    /** The format values are shown with, or null. */
    private Format format;

    public Background getBackground() {
        return background;
    }

    public int getBorderTop() {
        return borderTop;
    }

    public int getBorderBottom() {
        return borderBottom;
    }

    public Color getBorderTopColor() {
        return borderTopColor;
    }

    public Color getBorderLeftColor() {
        return borderLeftColor;
    }

    public Color getBorderBottomColor() {
        return borderBottomColor;
    }

    public Color getBorderRightColor() {
        return borderRightColor;
    }

    public int getVerticalText() {
        return verticalText;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public int getRotation() {
        return rotation;
    }

    public int getImageLayout() {
        return imageLayout;
    }

    public Format getFormat() {
        return format;
    }

    /**
     * The value as shown with the format; without a format, or when the format does not take the
     * value, its plain text. Null gives "".
     */
    public static String valueToText(Object value, Format format) {
        if (value == null) {
            return "";
        }
        if (format != null) {
            try {
                return format.format(value);
            } catch (IllegalArgumentException e) {
                return GeneralUtils.objectToString(value);
            }
        }
        return GeneralUtils.objectToString(value);
    }

    /**
     * Fills the box with the style's colour background; other backgrounds are not drawn.
     */
    public static void paintBackground(Graphics2D g, Style style, int width, int height) {
        Background background = style == null ? null : style.getBackground();
        if (background instanceof ColorBackground && ((ColorBackground) background).getColor() != null) {
            g.setPaint(((ColorBackground) background).getColor());
            g.fillRect(0, 0, width, height);
        }
    }

    /**
     * Draws an image value at the box's corner, or the value's text on one line in the style's
     * font and colour, placed by its alignments.
     */
    public static void paintContent(Graphics2D g, Object value, Style style, int width, int height, int resolution) {
        if (value instanceof Image) {
            g.drawImage((Image) value, 0, 0, null);
            return;
        }
        Style s = style == null ? DEFAULT_STYLE : style;
        String text = valueToText(value, s.getFormat());
        g.setFont(s.getFRFont());
        g.setPaint(s.getFRFont().getForeground());
        FontMetrics metrics = g.getFontMetrics();
        int textWidth = metrics.stringWidth(text);
        int x = s.getHorizontalAlignment() == 4 ? width - textWidth - s.getPaddingRight()
                : s.getHorizontalAlignment() == 0 ? (width - textWidth) / 2 : s.getPaddingLeft();
        int y = s.getVerticalAlignment() == 1 ? metrics.getAscent()
                : s.getVerticalAlignment() == 3 ? height - metrics.getDescent()
                : (height - metrics.getHeight()) / 2 + metrics.getAscent();
        g.drawString(text, x, y);
    }

    /**
     * The style's configuration for a cell of the size: font, alignment, paddings and borders. The
     * background is left to the caller.
     */
    public com.fr.json.JSONObject toJSONObject(com.fr.stable.web.Repository repository, java.awt.Dimension dimension)
            throws com.fr.json.JSONException {
        com.fr.json.JSONObject jo = new com.fr.json.JSONObject();
        FRFont font = getFRFont();
        if (font != null) {
            com.fr.json.JSONObject fontJson = new com.fr.json.JSONObject();
            fontJson.put("family", font.getFamily());
            fontJson.put("size", font.getSize2D());
            fontJson.put("bold", font.isBold());
            fontJson.put("italic", font.isItalic());
            if (font.getForeground() != null) {
                fontJson.put("color", String.format("#%06x", font.getForeground().getRGB() & 0xFFFFFF));
            }
            jo.put("font", fontJson);
        }
        jo.put("horizontalAlignment", getHorizontalAlignment());
        jo.put("verticalAlignment", getVerticalAlignment());
        jo.put("paddingLeft", getPaddingLeft());
        jo.put("paddingRight", getPaddingRight());
        jo.put("borderTop", getBorderTop());
        jo.put("borderLeft", getBorderLeft());
        jo.put("borderBottom", getBorderBottom());
        jo.put("borderRight", getBorderRight());
        return jo;
    }
}
