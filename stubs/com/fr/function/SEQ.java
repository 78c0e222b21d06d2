package com.fr.function;

import com.fr.stable.script.CalculatorKey;

/**
 * Stand-in for the maker's formula function SEQ; holds the calculator key of its remembered state.
 */
public class SEQ {

    /** Key under which a calculator holds what SEQ remembers between calls. */
    public static final CalculatorKey SEQMAP = CalculatorKey.createKey("$$SEQ");

    private SEQ() {
    }
}
