package com.fr.plugin.chart.range;

import com.fr.base.BaseFormula;
import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.general.ComparatorUtils;

/**
 * Stand-in for the maker's custom minimum and maximum of a range legend, each a formula.
 */
public class MinAndMaxValue implements Cloneable, java.io.Serializable {

    private boolean customMin;
    private boolean customMax;
    private BaseFormula minValue;
    private BaseFormula maxValue;

    public MinAndMaxValue() {
        this(BaseFormula.createFormulaBuilder().build("0"), BaseFormula.createFormulaBuilder().build("0"));
    }

    public MinAndMaxValue(BaseFormula minValue, BaseFormula maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public boolean isCustomMin() {
        return customMin;
    }

    public void setCustomMin(boolean customMin) {
        this.customMin = customMin;
    }

    public boolean isCustomMax() {
        return customMax;
    }

    public void setCustomMax(boolean customMax) {
        this.customMax = customMax;
    }

    public BaseFormula getMinValue() {
        return minValue;
    }

    public void setMinValue(BaseFormula minValue) {
        this.minValue = minValue;
    }

    public BaseFormula getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(BaseFormula maxValue) {
        this.maxValue = maxValue;
    }

    /** The minimum as a number: the formula's result, or its text; 0 when neither is a number. */
    public double getMinNum() {
        return toNum(minValue);
    }

    public double getMaxNum() {
        return toNum(maxValue);
    }

    private static double toNum(BaseFormula formula) {
        Number n = ChartBaseUtils.formula2Number(formula, 0);
        return n == null ? 0 : n.doubleValue();
    }

    public void dealFormula(FormulaProcessor processor) {
        if (minValue != null) {
            processor.dealWith(minValue);
        }
        if (maxValue != null) {
            processor.dealWith(maxValue);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        MinAndMaxValue c = (MinAndMaxValue) super.clone();
        c.minValue = minValue == null ? null : (BaseFormula) minValue.clone();
        c.maxValue = maxValue == null ? null : (BaseFormula) maxValue.clone();
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MinAndMaxValue && customMin == ((MinAndMaxValue) obj).customMin
                && customMax == ((MinAndMaxValue) obj).customMax
                && ComparatorUtils.equals(minValue, ((MinAndMaxValue) obj).minValue)
                && ComparatorUtils.equals(maxValue, ((MinAndMaxValue) obj).maxValue);
    }

    @Override
    public int hashCode() {
        return (customMin ? 1 : 0) + (customMax ? 2 : 0);
    }
}
