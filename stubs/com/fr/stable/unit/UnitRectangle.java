package com.fr.stable.unit;

/**
 * Stand-in for the maker's rectangle measured in units.
 */
public class UnitRectangle {

    public UNIT x;

    public UNIT y;

    public UNIT width;

    public UNIT height;

    public UnitRectangle(UNIT x, UNIT y, UNIT width, UNIT height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public UNIT getX() {
        return x;
    }

    public UNIT getY() {
        return y;
    }
}
