package com.fr.stable.script;

/**
 * Stand-in for the maker's smallest part of a parsed formula (a literal, a name or a cell).
 */
public interface Atom extends Expression {

    /** The cell range the atom names. */
    ColumnRowRange toColumnRowRange();
}
