package com.fr.interruption;

/**
 * Stand-in for the maker's interruption condition: a long job reports its progress (the metric)
 * to it.
 */
public interface Condition<T> {

    void setMetric(T metric);
}
