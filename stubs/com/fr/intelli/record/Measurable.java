package com.fr.intelli.record;

/**
 * Stand-in for the maker's piece of work whose run is measured and recorded.
 */
public interface Measurable {

    /** The record to keep of one run, or null for none. */
    Object durableEntity(MeasureObject object, Object... args);

    MeasureUnit measureUnit();
}
