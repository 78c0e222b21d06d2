package com.fr.stable.script;

/**
 * Stand-in for the maker's base name space: a name space that resolves variables only.
 */
public abstract class AbstractNameSpace implements NameSpace {

    @Override
    public abstract Object getVariable(Object name, CalculatorProvider calculator);
}
