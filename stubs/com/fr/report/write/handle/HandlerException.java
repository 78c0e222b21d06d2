package com.fr.report.write.handle;

/**
 * Stand-in for the maker's error of a data-entry row operation (insert, delete) that could not be
 * done.
 */
public class HandlerException extends Exception {

    public HandlerException(String message) {
        super(message);
    }
}
