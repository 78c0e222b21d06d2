package com.fr.third.antlr;

/**
 * Stand-in for the repackaged parser generator's base parse error.
 */
public class ANTLRException extends Exception {

    public ANTLRException(String message) {
        super(message);
    }
}
