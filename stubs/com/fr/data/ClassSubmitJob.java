package com.fr.data;

import com.fr.script.Calculator;

/**
 * Stand-in for the maker's submit job run by a class the template names. Loading and running
 * that class is the write engine's work, which this build does not have.
 */
public class ClassSubmitJob {

    public void doJob(Calculator calculator) throws Exception {
        throw new UnsupportedOperationException("Custom submit jobs need the write engine.");
    }
}
