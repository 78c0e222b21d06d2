package com.fr.intelli.record;

/**
 * Stand-in for the maker's unit a measured piece of work is recorded under.
 */
public class MeasureUnit {

    /** Work that is not recorded. */
    public static final MeasureUnit IGNORE = new MeasureUnit();

    private long unit;

    private long unitMemory;

    /** A unit of that many cells, each counting for the memory given. */
    public static MeasureUnit build(long unit, long unitMemory) {
        MeasureUnit measureUnit = new MeasureUnit();
        measureUnit.unit = unit;
        measureUnit.unitMemory = unitMemory;
        return measureUnit;
    }
}
