package com.fr.third.v2.lowagie.text.html;

import java.util.Map;

/**
 * Stand-in for the repackaged PDF library's reader and writer of padding and margin styles.
 */
public class ParseIndentAttrUtils {

    private ParseIndentAttrUtils() {
    }

    public static IndentAttribute parsePaddingAttribute(Map attrs) {
        return parse(attrs, "padding");
    }

    public static IndentAttribute parseMarginAttribute(Map attrs) {
        return parse(attrs, "margin");
    }

    /**
     * Appends "name-top:..px;name-right:..px;name-bottom:..px;name-left:..px;" to sb.
     */
    public static void createIndent(StringBuffer sb, String name, IndentAttribute indent) {
        if (indent == null) {
            return;
        }
        sb.append(name).append("-top:").append(indent.getTop()).append("px;");
        sb.append(name).append("-right:").append(indent.getRight()).append("px;");
        sb.append(name).append("-bottom:").append(indent.getBottom()).append("px;");
        sb.append(name).append("-left:").append(indent.getLeft()).append("px;");
    }

    /**
     * Reads the shorthand ("padding: 1px 2px") first, then the single sides ("padding-left").
     */
    private static IndentAttribute parse(Map attrs, String name) {
        float[] sides = new float[4];
        if (attrs == null) {
            return new IndentAttribute();
        }
        Object all = attrs.get(name);
        if (all != null) {
            String[] parts = all.toString().trim().split("\\s+");
            float[] values = new float[parts.length];
            for (int i = 0; i < parts.length; i++) {
                values[i] = Markup.parseLength(parts[i]);
            }
            switch (values.length) {
                case 1:
                    sides = new float[]{values[0], values[0], values[0], values[0]};
                    break;
                case 2:
                    sides = new float[]{values[0], values[1], values[0], values[1]};
                    break;
                case 3:
                    sides = new float[]{values[0], values[1], values[2], values[1]};
                    break;
                default:
                    sides = new float[]{values[0], values[1], values[2], values[3]};
                    break;
            }
        }
        String[] names = {"top", "right", "bottom", "left"};
        for (int i = 0; i < names.length; i++) {
            Object side = attrs.get(name + "-" + names[i]);
            if (side != null) {
                sides[i] = Markup.parseLength(side.toString());
            }
        }
        return new IndentAttribute(sides[0], sides[1], sides[2], sides[3]);
    }
}
