package com.fr.intelli.record;

/**
 * Stand-in for the maker's Original enum.
 */
public enum Original {

    /** Recorded by the program itself. */
    EMBED
}
