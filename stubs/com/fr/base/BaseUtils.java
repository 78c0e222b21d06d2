package com.fr.base;

/**
 * Stand-in for the maker's base utilities: border line styles as CSS.
 */
public class BaseUtils {

    /** Border line styles: none, thin, medium, dashed, hair, thick, double, dotted. */
    private static final String[] BORDER_CSS = {"none", "solid", "solid", "dashed", "dotted", "solid", "double", "dotted"};
    private static final int[] BORDER_WIDTH = {0, 1, 2, 1, 1, 3, 3, 1};

    private BaseUtils() {
    }

    /**
     * The CSS border-style of a border line style; an unknown one gives "solid".
     */
    public static String border2Style(int lineStyle) {
        return lineStyle >= 0 && lineStyle < BORDER_CSS.length ? BORDER_CSS[lineStyle] : "solid";
    }

    /**
     * The width in pixels of a border line style; an unknown one gives 1.
     */
    public static int getBorderWidth(int lineStyle) {
        return lineStyle >= 0 && lineStyle < BORDER_WIDTH.length ? BORDER_WIDTH[lineStyle] : 1;
    }

    /**
     * Reads an image from a file path, a file: URL or a class path resource; null when there is
     * none. Images on the network are not fetched.
     */
    public static java.awt.image.BufferedImage readImage(String path) throws java.io.IOException {
        return com.fr.general.IOUtils.readImage(path);
    }

    /**
     * The style's horizontal alignment (0 centre, 2 left, 4 right); where the style sets none,
     * numbers go right and other values left.
     */
    public static int getAlignment4Horizontal(Style style, Object value) {
        int alignment = style == null ? -1 : style.getHorizontalAlignment();
        if (alignment == 0 || alignment == 2 || alignment == 4) {
            return alignment;
        }
        return value instanceof Number ? 4 : 2;
    }

    /** The class-path resource read as UTF-8 text; null when there is no such resource. */
    public static String readResourceAsString(String path) throws java.io.IOException {
        if (path == null) {
            return null;
        }
        java.io.InputStream in = BaseUtils.class.getResourceAsStream(path);
        if (in == null) {
            return null;
        }
        try {
            return org.apache.commons.io.IOUtils.toString(in, java.nio.charset.StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /** The value as JSON text (a JSON object or array as it is, anything else as a JSON value). */
    public static String jsonEncode(Object value) {
        return com.fr.json.JSONObject.valueToString(value);
    }
}
