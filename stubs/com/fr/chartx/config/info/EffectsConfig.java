package com.fr.chartx.config.info;

/**
 * Stand-in for the maker's EffectsConfig block of a chart's usage record: named string entries.
 */
public class EffectsConfig extends EntriesConfig {

    public static final String XML_TAG = "EffectsConfig";

    public EffectsConfig() {
        super(XML_TAG);
    }
}
