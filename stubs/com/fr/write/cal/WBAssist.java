package com.fr.write.cal;

/**
 * Stand-in for the maker's helpers of write reports.
 */
public final class WBAssist {

    private WBAssist() {
    }

    /**
     * The report XML the client sent, back to XML text: the client escapes '<' and '>' as
     * "&lt;" and "&gt;" (and '&' as "&amp;").
     */
    public static String parseStrToXml(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
