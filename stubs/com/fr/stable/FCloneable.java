package com.fr.stable;

/**
 * Stand-in for the maker's cloneable contract with a public clone.
 */
public interface FCloneable extends Cloneable {

    Object clone() throws CloneNotSupportedException;
}
