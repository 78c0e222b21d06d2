package com.fr.stable.monitor;

/**
 * Stand-in for the maker's memory monitor.
 */
public class MemoryHelper {

    private static final MemoryAlarmProcessor PROCESSOR = new MemoryAlarmProcessor();

    private MemoryHelper() {
    }

    public static MemoryAlarmProcessor getMemoryAlarmProcessor() {
        return PROCESSOR;
    }
}
