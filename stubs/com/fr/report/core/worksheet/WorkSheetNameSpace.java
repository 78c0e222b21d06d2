package com.fr.report.core.worksheet;

import com.fr.report.core.engine.WorkSheetExecutor;
import com.fr.stable.script.AbstractNameSpace;
import com.fr.stable.script.CalculatorProvider;

/**
 * Stand-in for the maker's name space through which formulas read the cells of the sheet an
 * executor calculates. The cells come from the engine, which is not here, so no name resolves.
 */
public class WorkSheetNameSpace extends AbstractNameSpace {

    private final WorkSheetExecutor executor;

    public WorkSheetNameSpace(WorkSheetExecutor executor) {
        this.executor = executor;
    }

    @Override
    public Object getVariable(Object var, CalculatorProvider calculator) {
        return null;
    }
}
