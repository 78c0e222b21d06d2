package com.fr.chartx.data;

import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chart.ChartWebParaProvider;
import com.fr.stable.script.CalculatorProvider;

/**
 * Stand-in for the maker's chart data taken from report cells: the fields are cell formulas.
 */
public class CellDataDefinition extends ColumnFieldDataDefinition {

    /** Evaluates the cell formulas of the fields. */
    @Override
    public void execute(CalculatorProvider calculator, ChartWebParaProvider parameterProvider) {
        if (getColumnFieldCollection() != null) {
            getColumnFieldCollection().executeFields(calculator);
        }
    }

    @Override
    public void dealFormula(FormulaProcessor processor) {
        if (getColumnFieldCollection() != null) {
            getColumnFieldCollection().dealFormula(processor);
        }
    }
}
