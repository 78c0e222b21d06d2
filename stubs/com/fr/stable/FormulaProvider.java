package com.fr.stable;

/**
 * Stand-in for the maker's formula contract: a formula's text and its last result.
 */
public interface FormulaProvider {

    String getContent();

    Object getResult();

    /** The text without a leading "=". */
    String getPureContent();

    void setResult(Object result);

    /** Evaluates the formula with the calculator. */
    Object evalValue(com.fr.stable.script.CalculatorProvider calculator) throws UtilEvalError;

    /** The cells the formula refers to. */
    ColumnRow[] getRelatedColumnRows();
}
