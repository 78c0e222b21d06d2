package com.fr.chartx.config.info.constant;

/**
 * Stand-in for the maker's constants of a chart's usage record.
 */
public class ConfigConstant {

    /** The items a label or tooltip shows, as the record names them. */
    public enum ContentText {
        CATEGORY("category"),
        SERIES("series"),
        VALUE("value"),
        PERCENT("percent"),
        X("x"),
        Y("y"),
        SIZE("size"),
        PROCESSES("processes"),
        START_TIME("startTime"),
        END_TIME("endTime"),
        DURATION("duration"),
        PROGRESS("progress"),
        CUSTOM("custom");

        private final String text;

        ContentText(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
