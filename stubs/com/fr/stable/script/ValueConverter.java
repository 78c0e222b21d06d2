package com.fr.stable.script;

/**
 * Stand-in for the maker's converter of a formula result (such as a cell) into a plain value.
 */
public interface ValueConverter {

    Object result2Value(Object result);
}
