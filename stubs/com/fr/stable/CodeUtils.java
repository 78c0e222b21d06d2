package com.fr.stable;

/**
 * Stand-in for the maker's CodeUtils class.
 */
public class CodeUtils {

    /**
     * No working decoder: hands the text back as it is.
     */
    public static String passwordDecode(String text) {
        return text;
    }

    /**
     * No encoder either, so that passwordDecode reads back what this wrote: hands the text back.
     */
    public static String passwordEncode(String text) {
        return text;
    }

    /** The code hides some of its own strings in this form; no decoder: hands the text back. */
    public static String cjkDecode(String text) {
        return text;
    }

    /** No such encoding here either (cjkDecode reads back what this writes): hands the text back. */
    public static String cjkEncode(String text) {
        return text;
    }

    /** The text escaped for a JavaScript string literal. */
    public static String javascriptEncode(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '<': sb.append("\\u003c"); break;
                case '>': sb.append("\\u003e"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** The text encoded as a URI component (UTF-8), as JavaScript's encodeURIComponent does; null gives "". */
    public static String encodeURIComponent(String text) {
        return CommonCodeUtils.encodeURIComponent(text);
    }

    /** Decodes text sent by the page: handed back as it is, as cjkDecode does. */
    public static String decodeText(String text) {
        return text;
    }

    /** The text with the HTML special characters written as entities. */
    public static String htmlEncode(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
