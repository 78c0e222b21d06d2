package com.fr.report.util;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the maker's text helpers of reports.
 */
public final class TextUtils {

    private TextUtils() {
    }

    /** The parameters as one text, "name=value" pairs in name order joined by "&amp;"; "" for none. */
    public static String createParamString(Map<String, Object> parameters) {
        if (parameters == null || parameters.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<String, Object>(parameters).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
