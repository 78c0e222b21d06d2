package com.fr.base.frpx.util;

import java.util.Locale;

/**
 * Stand-in for the maker's image file helpers.
 */
public final class ImageIOHelper {

    private ImageIOHelper() {
    }

    /** The file name's extension, lower case, without the dot; empty when it has none. */
    public static String getSuffix(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ENGLISH);
    }
}
