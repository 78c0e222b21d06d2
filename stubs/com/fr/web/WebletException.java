package com.fr.web;

/**
 * Stand-in for the maker's exception thrown when a weblet cannot build its template or session.
 */
public class WebletException extends Exception {

    public WebletException(String message) {
        super(message);
    }

    public WebletException(String message, Throwable cause) {
        super(message, cause);
    }
}
