package com.fr.report.core.data;

import com.fr.parser.DatasetFunctionCall;
import com.fr.report.core.engine.WorkSheetExecutor;

/**
 * Stand-in for the maker's evaluator of data set functions (ds1.select(...), ...) against the data
 * of a sheet executor. Evaluating them is the data engine, which is not here.
 */
public class SEDataSetFunction {

    private final WorkSheetExecutor executor;

    public SEDataSetFunction(WorkSheetExecutor executor) {
        this.executor = executor;
    }

    /**
     * The value of the call, or null when it cannot be resolved.
     */
    public Object resolveDatasetFunction(DatasetFunctionCall call) {
        return null;
    }
}
