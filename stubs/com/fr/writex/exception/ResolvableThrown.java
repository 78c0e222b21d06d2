package com.fr.writex.exception;

/**
 * Stand-in for the maker's mark of a submission error whose cause the page can point at (such as
 * the cell whose value does not fit its column).
 */
public interface ResolvableThrown {
}
