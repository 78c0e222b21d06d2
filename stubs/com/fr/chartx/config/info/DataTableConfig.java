package com.fr.chartx.config.info;

/**
 * Stand-in for the maker's DataTableConfig block of a chart's usage record: named string entries.
 */
public class DataTableConfig extends EntriesConfig {

    public static final String XML_TAG = "DataTableConfig";

    public DataTableConfig() {
        super(XML_TAG);
    }
}
