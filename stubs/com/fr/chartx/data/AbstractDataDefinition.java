package com.fr.chartx.data;

import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chart.ChartWebParaProvider;
import com.fr.chartx.result.ResultProcessor;
import com.fr.stable.script.CalculatorProvider;

import java.util.Set;

/**
 * Stand-in for the maker's base of the newer chart data definitions.
 */
public abstract class AbstractDataDefinition implements ChartDataDefinitionProvider, Cloneable, java.io.Serializable {

    /** Works out the data with the calculator. */
    public abstract void execute(CalculatorProvider calculator, ChartWebParaProvider parameterProvider);

    public void dealFormula(FormulaProcessor processor) {
    }

    public void addDataSetNames(Set<String> names) {
    }

    public void renameTableData(String oldName, String newName) {
    }

    @Override
    public <T> T result(ResultProcessor<T> processor) {
        return processor.process(this);
    }

    @Override
    public AbstractDataDefinition clone() throws CloneNotSupportedException {
        return (AbstractDataDefinition) super.clone();
    }
}
