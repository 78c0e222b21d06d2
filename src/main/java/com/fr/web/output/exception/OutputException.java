package com.fr.web.output.exception;

/**
 * A cell or page could not be written out.
 */
public class OutputException extends Exception {

    /**
     * Keeps the cause so the underlying error is not lost.
     */
    public OutputException(String message, Throwable cause) {
        super(message, cause);
    }
}
