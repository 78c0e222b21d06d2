package com.fr.chartx.config.info;

/**
 * Stand-in for the maker's BackGroundConfig block of a chart's usage record: named string entries.
 */
public class BackGroundConfig extends EntriesConfig {

    public static final String XML_TAG = "BackGroundConfig";

    public BackGroundConfig() {
        super(XML_TAG);
    }
}
