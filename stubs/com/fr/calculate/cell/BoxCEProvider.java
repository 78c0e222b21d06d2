package com.fr.calculate.cell;

/**
 * Stand-in for the maker's BoxCEProvider interface.
 */
public interface BoxCEProvider {
}
