package com.fr.stable.script;

/**
 * Stand-in for the maker's NameSpace interface.
 */
public interface NameSpace {

    /** The value of the variable of that name in this namespace, or null when it holds none. */
    Object getVariable(Object name, CalculatorProvider calculator);
}
