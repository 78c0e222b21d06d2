package com.fr.license.exception;

import com.fr.license.function.VT4FR;

/**
 * Stand-in for the maker's refusal of a function the licence's edition does not allow.
 */
public class RegistEditionException extends RuntimeException {

    public RegistEditionException(VT4FR function) {
        this(function, false);
    }

    /** The flag tells whether the refusal is shown to the client as a page; the message is the same. */
    public RegistEditionException(VT4FR function, boolean page) {
        super("The licence does not support " + function + ".");
    }
}
