package com.fr.base.io;

import java.io.File;

/**
 * Stand-in for the maker's template encryption utilities. This build has no template cipher:
 * the key is kept as set, and encoding or decoding leaves the files as they are.
 */
public final class XMLEncryptUtils {

    private static volatile String key = "";

    private XMLEncryptUtils() {
    }

    public static String getKEY() {
        return key;
    }

    public static void setKEY(String newKey) {
        key = newKey == null ? "" : newKey;
    }

    /** True when a key is set, that is when templates are meant to be encoded. */
    public static boolean isCptEncoded() {
        return key.length() > 0;
    }

    /** The folder of the templates: "reportlets" in the working directory. */
    public static File getReportletFolder() {
        return new File(System.getProperty("user.dir"), "reportlets");
    }

    /** No cipher here: the files stay as they are. */
    public static void encodeAllFile(File folder) {
    }

    /** No cipher here: the files stay as they are. */
    public static void decodeAllFile(File folder) {
    }
}
