package com.fr.stable;

/**
 * Stand-in for the maker's base of formulas: a formula that holds its content and result.
 */
public abstract class AbstractFormulaProvider implements FormulaProvider {
}
