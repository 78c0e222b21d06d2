package com.fr.chartx.config.info;

/**
 * Stand-in for the maker's AxisConfig block of a chart's usage record: named string entries.
 */
public class AxisConfig extends EntriesConfig {

    public static final String XML_TAG = "AxisConfig";

    public AxisConfig() {
        super(XML_TAG);
    }
}
