package com.fr.stable;

/**
 * Stand-in for the maker's checked exception, built with an error id.
 */
public class FRException extends Exception {

    public FRException(int errorID, String message, Throwable cause) {
        super(message, cause);
    }
}
