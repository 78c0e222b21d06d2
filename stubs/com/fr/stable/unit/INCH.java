package com.fr.stable.unit;

/**
 * Stand-in for the maker's inch length.
 */
public class INCH extends UNIT {

    public INCH(float inch) {
        super(round((double) inch * FU_PER_INCH));
    }
}
