package com.fr.stable;

/**
 * Stand-in for the maker's product constants: the version the program's files are named with.
 */
public final class ProductConstants {

    /** The version of this build. */
    public static final String VERSION = "1.0";

    private ProductConstants() {
    }

    /** The product's web site: this build names none. */
    public static final String WEBSITE_URL = "";

    /** The product's help pages: this build names none. */
    public static final String HELP_URL = "";
}
