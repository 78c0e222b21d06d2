package com.fr.stable;

import com.fr.report.stable.fun.SpecificOperator;
import com.fr.script.Calculator;

/**
 * Stand-in for the maker's factory of the default cell operator. The density-model operators come
 * from the engine, which is not here, so the default operator does nothing of its own.
 */
public class OperatorFactory {

    private OperatorFactory() {
    }

    public static SpecificOperator generate(Calculator calculator) {
        return new SpecificOperator() {
        };
    }
}
