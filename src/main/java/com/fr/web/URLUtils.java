/*
 * Splits a query string on '&' into name-value pairs, decoding each name and value as UTF-8 and
 * wrapping them in a small immutable NameValuePair.
 */
package com.fr.web;

import com.fr.third.org.apache.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a query string ("a=1&amp;b=2") into its name-value pairs.
 */
final class URLUtils {

    private URLUtils() {
    }

    /**
     * The pairs of the query, in order, URL-decoded (UTF-8). A part without "=" is a name with a
     * null value; empty parts are skipped.
     */
    static List<NameValuePair> parse(String query) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // A null query gives an empty list, never null.
        if (query == null) {
            return pairs;
        }
        // For example, "a=1&&b&c=" gives (a,"1"), (b,null) and (c,""), because the empty part is
        // skipped. Only the first '=' splits, so "x=1=2" gives (x,"1=2").
        for (String part : query.split("&")) {
            if (part.length() == 0) {
                continue;
            }
            int eq = part.indexOf('=');
            String name = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? null : part.substring(eq + 1);
            pairs.add(new Pair(decode(name), decode(value)));
        }
        return pairs;
    }

    private static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            // URLDecoder also turns '+' into a space.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A malformed escape such as a lone '%' makes URLDecoder throw, and the raw text is
            // kept so one bad part does not fail the whole parse.
            return text;
        }
    }

    private static final class Pair implements NameValuePair {

        private final String name;
        private final String value;

        Pair(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getValue() {
            return value;
        }
    }
}
