package com.fr.stable;

import java.awt.Color;
import java.lang.reflect.Method;

/**
 * Stand-in for the maker's StableUtils class.
 */
public class StableUtils {
    /** The colour as CSS: "rgb(r,g,b)", or "rgba(r,g,b,a)" when not opaque; null gives "". */
    public static String javaColorToCSSColor(Color color) {
        if (color == null) {
            return "";
        }
        if (color.getAlpha() == 255) {
            return "rgb(" + color.getRed() + "," + color.getGreen() + "," + color.getBlue() + ")";
        }
        return "rgba(" + color.getRed() + "," + color.getGreen() + "," + color.getBlue() + ","
                + (color.getAlpha() / 255.0) + ")";
    }

    /** Joins path parts with single slashes. */
    public static String pathJoin(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.length() == 0) {
                continue;
            }
            if (sb.length() == 0) {
                sb.append(part);
                continue;
            }
            boolean slashEnd = sb.charAt(sb.length() - 1) == '/' || sb.charAt(sb.length() - 1) == '\\';
            boolean slashStart = part.startsWith("/") || part.startsWith("\\");
            if (slashEnd && slashStart) {
                sb.append(part.substring(1));
            } else if (slashEnd || slashStart) {
                sb.append(part);
            } else {
                sb.append('/').append(part);
            }
        }
        return sb.toString();
    }

    /** True when the text reads as a number. */
    public static boolean isNumber(String text) {
        if (text == null || text.trim().length() == 0) {
            return false;
        }
        try {
            Double.parseDouble(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The number the text reads as (an Integer or Long when whole, else a Double), or null. */
    public static Number string2Number(String text) {
        if (!isNumber(text)) {
            return null;
        }
        String t = text.trim();
        try {
            long l = Long.parseLong(t);
            return l == (int) l ? (Number) Integer.valueOf((int) l) : (Number) Long.valueOf(l);
        } catch (NumberFormatException e) {
            return Double.valueOf(t);
        }
    }

    /** The number's text without exponent notation. */
    public static String convertNumberStringToString(Number number) {
        if (number == null) {
            return null;
        }
        if (number instanceof Double || number instanceof Float) {
            return new java.math.BigDecimal(number.toString()).stripTrailingZeros().toPlainString();
        }
        return number.toString();
    }

    /** A copy made by the object's public clone method; null gives null. */
    public static Object cloneObject(Object object) throws CloneNotSupportedException {
        if (object == null) {
            return null;
        }
        try {
            Method clone = object.getClass().getMethod("clone");
            return clone.invoke(object);
        } catch (NoSuchMethodException e) {
            return object;
        } catch (java.lang.reflect.InvocationTargetException e) {
            if (e.getCause() instanceof CloneNotSupportedException) {
                throw (CloneNotSupportedException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The colour as CSS "rgba(r,g,b,a)", alpha from 0 to 1; null gives "". */
    public static String javaColor2JSColorWithAlpha(Color color) {
        if (color == null) {
            return "";
        }
        return "rgba(" + color.getRed() + "," + color.getGreen() + "," + color.getBlue() + ","
                + (color.getAlpha() / 255.0) + ")";
    }

    /**
     * True for text that starts with "=" and has more after it, such as "=A1".
     */
    public static boolean canBeFormula(Object text) {
        return text instanceof String && ((String) text).length() > 1 && ((String) text).startsWith("=");
    }

    /**
     * True for text that starts with "=", such as "=A1".
     */
    public static boolean maybeFormula(Object text) {
        return text instanceof String && ((String) text).startsWith("=");
    }

    /** The text with the characters that could open a script in a page (&lt; &gt; " ') escaped; null stays null. */
    public static String replaceScript4Xss(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    /** Whether the server runs in debug mode: the system property "debug" is "true". */
    public static boolean isDebug() {
        return Boolean.getBoolean("debug");
    }
}
