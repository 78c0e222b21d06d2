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

    /** The height of a row whose height is not set: 19 pixels at 96 dpi. */
    public static final UNIT DEFAULT_ROW_HEIGHT = FU.valueOfPix(19, 96);
}
