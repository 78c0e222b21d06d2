package com.fr.base;

/**
 * Stand-in for the maker's formula builder: makes a formula from its text.
 */
public class FormulaBuilder {

    public BaseFormula build(String content) {
        return new BaseFormula(content);
    }
}
