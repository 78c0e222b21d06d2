package com.fr.stable.script;

/**
 * Stand-in for the maker's CalculatorKey class.
 */
public class CalculatorKey {

    private final String name;

    private CalculatorKey(String name) {
        this.name = name;
    }

    /** A key of that name, to hold an attribute of a calculator under. */
    public static CalculatorKey createKey(String name) {
        return new CalculatorKey(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
