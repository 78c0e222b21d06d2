package com.fr.write.cal.sheet;

import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.script.NameSpace;

/**
 * Stand-in for the maker's namespace that lets verify formulas name cells of other sheets;
 * resolving those names is the formula engine's, so it knows no variable.
 */
public class SheetInterval4CheckNameSpace implements NameSpace {

    private static final SheetInterval4CheckNameSpace INSTANCE = new SheetInterval4CheckNameSpace();

    public static SheetInterval4CheckNameSpace getInstance() {
        return INSTANCE;
    }

    @Override
    public Object getVariable(Object name, CalculatorProvider calculator) {
        return null;
    }
}
