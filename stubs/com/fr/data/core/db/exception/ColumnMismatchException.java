package com.fr.data.core.db.exception;

import java.sql.SQLException;

/**
 * Stand-in for the maker's error of a value that does not fit its column's type.
 */
public class ColumnMismatchException extends SQLException {

    public ColumnMismatchException(String message, Throwable cause) {
        super(message, cause);
    }
}
