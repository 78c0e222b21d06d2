package com.fr.base;

/**
 * Stand-in for the maker's custom server settings.
 */
public final class CustomConfig {

    private static final CustomConfig INSTANCE = new CustomConfig();

    private int dataTransType;

    private CustomConfig() {
    }

    public static CustomConfig getInstance() {
        return INSTANCE;
    }

    /** How page data is sent to the browser: 0, the default way, unless set otherwise. */
    public int getDataTransType() {
        return dataTransType;
    }
}
