package com.fr.general.data;

/**
 * Stand-in for the maker's TableDataException class.
 */
public class TableDataException extends Exception {

    public TableDataException(String message) {
        super(message);
    }
}
