package com.fr.stable;

import com.fr.stable.script.CalculatorProvider;

/**
 * Stand-in for the maker's error for formulas that depend on themselves.
 */
public class DeathCycleException extends RuntimeException {

    private final transient CalculatorProvider calculator;

    public DeathCycleException(CalculatorProvider calculator, String message) {
        super(message);
        this.calculator = calculator;
    }
}
