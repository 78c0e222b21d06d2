package com.fr.chart.chartdata;

import com.fr.base.BaseFormula;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.calculate.SuperExecutor;
import com.fr.calculate.cell.BoxCEProvider;
import com.fr.general.FArray;
import com.fr.script.Calculator;
import com.fr.stable.UtilEvalError;
import com.fr.stable.script.CalculatorKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the maker's chart data definition on report cells: values or formulas the
 * calculator works out; the kinds turn them into chart data.
 */
public abstract class ReportDataDefinition extends TopDefinition {

    /** The chart data of the definition, worked out with the calculator. */
    public abstract ChartData createChartData(Calculator calculator);

    /** The chart data of the definition while the report is calculated. */
    public ChartData executeData(SuperExecutor superExecutor, BoxCEProvider computFinder, Calculator calculator,
                                 CalculatorKey varName) {
        return createChartData(calculator);
    }

    @Override
    public ChartData calcu4ChartData(Calculator calculator, DataProcessor processor) {
        return createChartData(calculator);
    }

    /** The value of a setting: a formula is evaluated with the calculator (null when it fails), a value stays. */
    protected Object calculateChartDataDefinition(Object value, Calculator calculator) {
        if (value instanceof BaseFormula) {
            BaseFormula formula = (BaseFormula) value;
            if (calculator == null) {
                return formula.getResult();
            }
            try {
                return calculator.eval(formula);
            } catch (UtilEvalError e) {
                return null;
            }
        }
        return value;
    }

    /** Adds the value to the list: each element of an array or collection, or the value itself. */
    protected void dealFArrayInList(List list, Object value, Calculator calculator) {
        if (value instanceof FArray) {
            FArray array = (FArray) value;
            for (int i = 0; i < array.length(); i++) {
                list.add(array.elementAt(i));
            }
        } else if (value instanceof Collection) {
            list.addAll((Collection) value);
        } else if (value instanceof Object[]) {
            for (Object o : (Object[]) value) {
                list.add(o);
            }
        } else {
            list.add(value);
        }
    }

    /** The values of a setting worked out with the calculator, an array or collection giving each element. */
    protected List<Object> calculateValues(Object setting, Calculator calculator) {
        List<Object> list = new ArrayList<Object>();
        dealFArrayInList(list, calculateChartDataDefinition(setting, calculator), calculator);
        return list;
    }
}
