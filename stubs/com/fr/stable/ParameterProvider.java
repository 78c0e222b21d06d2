package com.fr.stable;

/**
 * Stand-in for the maker's ParameterProvider interface.
 */
public interface ParameterProvider {

    Object getValue();
}
