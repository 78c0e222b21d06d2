package com.fr.function;

import com.fr.stable.script.CalculatorKey;

/**
 * Stand-in for the maker's formula function SORT; holds the calculator key of its remembered state.
 */
public class SORT {

    /** Key under which a calculator holds what SORT remembers between calls. */
    public static final CalculatorKey SORT_KEY = CalculatorKey.createKey("$$SORT");

    private SORT() {
    }
}
