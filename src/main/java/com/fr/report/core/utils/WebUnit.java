package com.fr.report.core.utils;

import java.util.Locale;

/**
 * A CSS length (such as "12px", "1.5em", "50%" or "auto") as read from rich text.
 */
public class WebUnit {

    private static final String AUTO = "auto";

    private final float value;

    private final String unit;

    private WebUnit(float value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    /**
     * Reads the length; text that is no length reads as 0px.
     */
    public static WebUnit parse(String text) {
        if (text == null) {
            return new WebUnit(0, "px");
        }
        // Case and surrounding spaces are ignored, so " 12PX " reads as 12px.
        String s = text.trim().toLowerCase(Locale.ENGLISH);
        if (AUTO.equals(s)) {
            return new WebUnit(0, AUTO);
        }
        int end = 0;
        // Only a leading sign is taken, then digits and dots: "-1.5em" gives -1.5 with unit "em".
        while (end < s.length() && (Character.isDigit(s.charAt(end)) || s.charAt(end) == '.'
                || (end == 0 && (s.charAt(end) == '-' || s.charAt(end) == '+')))) {
            end++;
        }
        try {
            // Text with no number, such as "px" or "", or with two dots, such as "1.2.3pt", makes
            // parseFloat throw and reads as 0px.
            float v = Float.parseFloat(s.substring(0, end));
            String u = s.substring(end).trim();
            // A bare number is pixels: "12" gives 12px.
            return new WebUnit(v, u.length() == 0 ? "px" : u);
        } catch (NumberFormatException e) {
            return new WebUnit(0, "px");
        }
    }

    /**
     * The length in pixels: a percentage is of percentBase, em and ex are of the font size (in
     * points), absolute units are taken at the resolution (dots per inch), and "auto" gives
     * autoValue.
     */
    public float toFloatValue(float percentBase, float fontSize, float resolution, float autoValue) {
        if (AUTO.equals(unit)) {
            return autoValue;
        }
        if ("%".equals(unit)) {
            return percentBase * value / 100;
        }
        if ("em".equals(unit)) {
            // 2em at a 12pt font and 96 dpi gives 2 * 12 * 96 / 72 = 32 pixels.
            return value * fontSize * resolution / 72;
        }
        if ("ex".equals(unit)) {
            // An ex counts as half an em.
            return value * fontSize * resolution / 72 / 2;
        }
        if ("pt".equals(unit)) {
            return value * resolution / 72;
        }
        if ("pc".equals(unit)) {
            return value * 12 * resolution / 72;
        }
        if ("in".equals(unit)) {
            return value * resolution;
        }
        if ("cm".equals(unit)) {
            return value * resolution / 2.54f;
        }
        if ("mm".equals(unit)) {
            return value * resolution / 25.4f;
        }
        // px and any unit not listed above give the number unchanged: "5vw" gives 5.
        return value;
    }
}
