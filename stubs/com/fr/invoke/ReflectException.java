package com.fr.invoke;

/**
 * Stand-in for the maker's failure of a reflective access.
 */
public class ReflectException extends RuntimeException {

    public ReflectException(String message) {
        super(message);
    }

    public ReflectException(Throwable cause) {
        super(cause);
    }
}
