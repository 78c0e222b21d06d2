package com.fr.base;

/**
 * Stand-in for the maker's refusal of a formula that a restricted calculation may not run.
 */
public class FormulaForbiddenException extends RuntimeException {
}
