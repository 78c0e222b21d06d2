package com.fr.stable;

/**
 * Stand-in for the maker's FCloneable interface.
 */
public interface FCloneable {
}
