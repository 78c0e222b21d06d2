package com.fr.stable.unit;

/**
 * Stand-in for the maker's millimetre length.
 */
public class MM extends UNIT {

    public MM(float mm) {
        super(round(mm * FU_PER_INCH / 25.4));
    }
}
