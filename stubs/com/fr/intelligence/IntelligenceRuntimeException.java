package com.fr.intelligence;

/**
 * Stand-in for the maker's unchecked exception of its analysis features.
 */
public class IntelligenceRuntimeException extends RuntimeException {

    public IntelligenceRuntimeException(String message) {
        super(message);
    }
}
