package com.fr.stable.unit;

/**
 * Stand-in for the maker's point length (1/72 inch).
 */
public class PT extends UNIT {

    public PT(float pt) {
        super(round((double) pt * FU_PER_INCH / 72));
    }

    public static PT valueOf(float pt) {
        return new PT(pt);
    }

    /** Points as pixels at the resolution. */
    public static double pt2pix(double pt, int dpi) {
        return pt * dpi / 72;
    }
}
