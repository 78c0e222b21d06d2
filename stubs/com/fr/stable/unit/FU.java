package com.fr.stable.unit;

/**
 * Stand-in for the maker's fine unit: the base length every other unit converts to.
 */
public class FU extends UNIT {

    public FU(long fu) {
        super(fu);
    }

    public static FU getInstance(long fu) {
        return new FU(fu);
    }

    /** The length of that many pixels at the resolution. */
    public static FU valueOfPix(int pix, int dpi) {
        return new FU(round((double) pix * FU_PER_INCH / dpi));
    }
}
