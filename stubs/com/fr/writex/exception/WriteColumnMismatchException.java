package com.fr.writex.exception;

import java.sql.SQLException;

/**
 * Stand-in for the maker's write-back error of a value that does not fit its column; keeps the
 * value (or the cell) that defined it.
 */
public class WriteColumnMismatchException extends SQLException implements ResolvableThrown {

    private String defineValue;

    public WriteColumnMismatchException(String message, Throwable cause, int errorCode, String defineValue) {
        super(message, null, errorCode, cause);
        this.defineValue = defineValue;
    }

    public String getDefineValue() {
        return defineValue;
    }

    public void setDefineValue(String defineValue) {
        this.defineValue = defineValue;
    }
}
