package com.fr.base.chart;

/**
 * Stand-in for the maker's chart change (carousel) settings contract.
 */
public interface ChangeConfigProvider {

    /** True when the charts of a cell switch from one to the next. */
    boolean useChangeModel();
}
