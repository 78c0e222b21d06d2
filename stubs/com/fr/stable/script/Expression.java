package com.fr.stable.script;

import java.util.List;

/**
 * Stand-in for the maker's parsed formula (its syntax tree).
 */
public interface Expression {

    /**
     * Adds the references to blocks of a poly sheet found in the formula to the list.
     */
    void trav4HuntBIL(List blockLiterals);

    /** Adds the sheet interval literals (references to cells of other sheets) of the expression. */
    void trav4HuntSIL(List sheetIntervalLiterals);
}
