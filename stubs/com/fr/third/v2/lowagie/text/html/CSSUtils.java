package com.fr.third.v2.lowagie.text.html;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the repackaged PDF library's CSS helpers: the background shorthand and url(...).
 */
public class CSSUtils {

    private CSSUtils() {
    }

    /**
     * Splits a CSS background value into "background-image" (the url(...) part) and
     * "background-color" (a #hex, rgb(...) or named colour). Other parts are left out.
     */
    public static Map processBackground(String background) {
        Map<String, String> result = new HashMap<String, String>();
        if (background == null) {
            return result;
        }
        for (String token : tokens(background)) {
            String lower = token.toLowerCase();
            if (lower.startsWith("url(")) {
                result.put("background-image", token);
            } else if (lower.startsWith("#") || lower.startsWith("rgb")
                    || (lower.matches("[a-z]+") && Markup.decodeColor(lower) != null)) {
                result.put("background-color", token);
            }
        }
        return result;
    }

    /**
     * url("a.png") or url(a.png) gives a.png; other text comes back trimmed.
     */
    public static String extractUrl(String url) {
        if (url == null) {
            return null;
        }
        String s = url.trim();
        if (s.toLowerCase().startsWith("url(") && s.endsWith(")")) {
            s = s.substring(4, s.length() - 1).trim();
        }
        if (s.length() > 1 && (s.startsWith("\"") && s.endsWith("\"") || s.startsWith("'") && s.endsWith("'"))) {
            s = s.substring(1, s.length() - 1);
        }
        return s;
    }

    /**
     * Splits on white space outside brackets, so "rgb(1, 2, 3)" stays one token.
     */
    private static List<String> tokens(String value) {
        List<String> tokens = new ArrayList<String>();
        StringBuilder current = new StringBuilder();
        int depth = 0;
        for (char c : value.trim().toCharArray()) {
            if (c == '(') {
                depth++;
            } else if (c == ')') {
                depth--;
            }
            if (Character.isWhitespace(c) && depth <= 0) {
                if (current.length() > 0) {
                    tokens.add(current.toString());
                    current.setLength(0);
                }
            } else {
                current.append(c);
            }
        }
        if (current.length() > 0) {
            tokens.add(current.toString());
        }
        return tokens;
    }
}
