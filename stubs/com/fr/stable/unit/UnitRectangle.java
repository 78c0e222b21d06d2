package com.fr.stable.unit;

/**
 * Stand-in for the maker's rectangle measured in units.
 */
public class UnitRectangle {

    public UNIT x;

    public UNIT y;

    public UNIT width;

    public UNIT height;

    public UNIT getX() {
        return x;
    }

    public UNIT getY() {
        return y;
    }
}
