package com.fr.intelli.metrics;

/**
 * Stand-in for the maker's settings of the server's supervision of memory use.
 */
public final class SupervisoryConfig {

    private static final SupervisoryConfig INSTANCE = new SupervisoryConfig();

    private long unitMemory;

    private SupervisoryConfig() {
    }

    public static SupervisoryConfig getInstance() {
        return INSTANCE;
    }

    /** The memory one cell counts for: 0 while no supervision is configured. */
    public long getUnitMemory() {
        return unitMemory;
    }
}
