package com.fr.intelli.record;

import com.fr.log.FineLoggerFactory;

/**
 * Stand-in for the maker's usage records store: a submitted record is written to the log.
 */
public class MetricRegistry {

    private static final MetricRegistry METRIC = new MetricRegistry();

    public static MetricRegistry getMetric() {
        return METRIC;
    }

    public void submit(FocusPoint point) {
        FineLoggerFactory.getLogger().info("Record " + point);
    }
}
