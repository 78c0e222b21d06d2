package com.fr.web.core.action2;

import com.fr.base.BaseFormula;

/**
 * The filter-list key of a cell whose value is a formula: the formula holder the filter actions
 * test for, so each formula cell is its own entry.
 */
public class FormulaKey extends FormulaHolder {

    /**
     * The formula given is the key this entry is held under.
     */
    public FormulaKey(BaseFormula formula) {
        super(formula);
    }
}
