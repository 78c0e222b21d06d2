package com.fr.stable;

/**
 * Stand-in for the maker's shared constants.
 */
public final class Constants {

    /** The mark of a value never set (unlike null, which can be set). */
    public static final Object INIT_NULL = new Object() {
        @Override
        public String toString() {
            return "INIT_NULL";
        }
    };

    private Constants() {
    }
}
