package com.fr.stable.unit;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Stand-in for the maker's length unit: a length held as a count of fine units (FU), with its
 * conversions to pixels at a resolution, to millimetres and to inches.
 */
public abstract class UNIT implements java.io.Serializable {

    /** Fine units in one inch. */
    static final long FU_PER_INCH = 914400L;

    public static final UNIT ZERO = new FU(0L);

    private final long fu;

    protected UNIT(long fu) {
        this.fu = fu;
    }

    static long round(double fu) {
        return Math.round(fu);
    }

    /** The length in fine units. */
    public long toFU() {
        return fu;
    }

    public double toPixD(int dpi) {
        return (double) fu * dpi / FU_PER_INCH;
    }

    public float toPixF(int dpi) {
        return (float) toPixD(dpi);
    }

    public int toPixI(int dpi) {
        return (int) Math.round(toPixD(dpi));
    }

    /** The length in millimetres, to two decimals. */
    public float toMMValue4Scale2() {
        return scale((double) fu * 25.4 / FU_PER_INCH, 2);
    }

    /** The length in inches, to three decimals. */
    public float toINCHValue4Scale3() {
        return scale((double) fu / FU_PER_INCH, 3);
    }

    public FU subtract(UNIT other) {
        return new FU(fu - (other == null ? 0L : other.toFU()));
    }

    public FU add(UNIT other) {
        return new FU(fu + (other == null ? 0L : other.toFU()));
    }

    public boolean equal_zero() {
        return fu == 0L;
    }

    public boolean more_than_zero() {
        return fu > 0L;
    }

    private static float scale(double value, int digits) {
        return new BigDecimal(value).setScale(digits, RoundingMode.HALF_UP).floatValue();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UNIT && ((UNIT) o).toFU() == fu;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(fu);
    }

    @Override
    public String toString() {
        return fu + "FU";
    }

    public boolean not_equal_zero() {
        return !equal_zero();
    }
}
