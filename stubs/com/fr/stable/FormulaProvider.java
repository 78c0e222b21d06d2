package com.fr.stable;

/**
 * Stand-in for the maker's formula contract: a formula's text and its last result.
 */
public interface FormulaProvider {

    String getContent();

    Object getResult();
}
