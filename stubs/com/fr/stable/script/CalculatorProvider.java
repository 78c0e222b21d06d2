package com.fr.stable.script;

import com.fr.stable.FormulaProvider;

/**
 * Stand-in for the maker's CalculatorProvider interface.
 */
public interface CalculatorProvider {

    /** Evaluates the formula text. */
    Object eval(String expression) throws com.fr.stable.UtilEvalError;

    void setAttribute(Object key, Object value);

    Object getAttribute(Object key);

    /**
     * The value of the formula's content.
     */
    Object eval(FormulaProvider formula) throws com.fr.stable.UtilEvalError;

    /**
     * The value of the expression, with cells given as their values.
     */
    Object evalValue(String expression) throws com.fr.stable.UtilEvalError;

    void pushNameSpace(NameSpace nameSpace);

    void removeNameSpace(NameSpace nameSpace);

    CalculatorLocator getLocator();

    /** The calculator behind this provider. */
    Object asInstance();

    /** The attribute as a whole number; 0 when it is not a number. */
    int getAttributeAsInt(Object key);
}
