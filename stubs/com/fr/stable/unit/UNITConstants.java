package com.fr.stable.unit;

/**
 * Stand-in for the maker's unit constants.
 */
public class UNITConstants {

    /**
     * The smallest length told apart from zero: one FU.
     */
    public static final UNIT DELTA = new FU(1L);

    private UNITConstants() {
    }
}
