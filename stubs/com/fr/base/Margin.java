package com.fr.base;

import com.fr.stable.unit.UNIT;

/**
 * Stand-in for the maker's page margin: its top, left, bottom and right lengths.
 */
public class Margin implements Cloneable, java.io.Serializable {

    private UNIT top = UNIT.ZERO;
    private UNIT left = UNIT.ZERO;
    private UNIT bottom = UNIT.ZERO;
    private UNIT right = UNIT.ZERO;

    public Margin() {
    }

    public Margin(UNIT top, UNIT left, UNIT bottom, UNIT right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public UNIT getTop() {
        return top;
    }

    public void setTop(UNIT top) {
        this.top = top;
    }

    public UNIT getLeft() {
        return left;
    }

    public void setLeft(UNIT left) {
        this.left = left;
    }

    public UNIT getBottom() {
        return bottom;
    }

    public void setBottom(UNIT bottom) {
        this.bottom = bottom;
    }

    public UNIT getRight() {
        return right;
    }

    public void setRight(UNIT right) {
        this.right = right;
    }
}
