package com.fr.stable;

/**
 * Stand-in for the maker's UtilEvalError class.
 */
public class UtilEvalError extends Exception {

    public UtilEvalError(String message) {
        super(message);
    }
}
