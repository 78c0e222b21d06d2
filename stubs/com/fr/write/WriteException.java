package com.fr.write;

/**
 * Stand-in for the maker's error of a write-back edit that cannot be made.
 */
public class WriteException extends Exception {

    public WriteException(String message) {
        super(message);
    }
}
