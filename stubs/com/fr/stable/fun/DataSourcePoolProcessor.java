package com.fr.stable.fun;

import com.fr.script.Calculator;

/**
 * Stand-in for the maker's plug-in point that loads the data sets of a calculation in parallel.
 */
public interface DataSourcePoolProcessor {

    void parallelLoad(Calculator calculator, boolean wait);

    /** Drops the pooled data. */
    void clear();
}
