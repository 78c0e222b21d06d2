package com.fr.stable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Stand-in for the maker's common text codings.
 */
public final class CommonCodeUtils {

    private CommonCodeUtils() {
    }

    /** The text encoded as a URI component (UTF-8), as JavaScript's encodeURIComponent does; null gives "". */
    public static String encodeURIComponent(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20").replace("%21", "!").replace("%27", "'")
                    .replace("%28", "(").replace("%29", ")").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
