package com.fr.script;

import com.fr.stable.script.AbstractNameSpace;
import com.fr.stable.script.CalculatorProvider;

/**
 * Stand-in for the maker's name space of the current value of a cell, named $$$ in formulas.
 */
public class CurrentValueNameSpace extends AbstractNameSpace {

    public static final String CURRENT_VALUE = "$$$";

    private final Object value;

    public CurrentValueNameSpace(Object value) {
        this.value = value;
    }

    @Override
    public Object getVariable(Object name, CalculatorProvider calculator) {
        return name != null && CURRENT_VALUE.equals(name.toString()) ? value : null;
    }
}
