package com.fr.base;

import com.fr.stable.unit.UNIT;

/**
 * Stand-in for the maker's paper size: its width and height.
 */
public class PaperSize implements Cloneable, java.io.Serializable {

    private UNIT width = UNIT.ZERO;
    private UNIT height = UNIT.ZERO;

    public PaperSize() {
    }

    public PaperSize(UNIT width, UNIT height) {
        this.width = width;
        this.height = height;
    }

    public UNIT getWidth() {
        return width;
    }

    public void setWidth(UNIT width) {
        this.width = width;
    }

    public UNIT getHeight() {
        return height;
    }

    public void setHeight(UNIT height) {
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PaperSize)) {
            return false;
        }
        PaperSize other = (PaperSize) o;
        return java.util.Objects.equals(width, other.width) && java.util.Objects.equals(height, other.height);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(width, height);
    }

    /** ISO A4: 210 mm by 297 mm. */
    public static final PaperSize PAPERSIZE_A4 = new PaperSize(new com.fr.stable.unit.MM(210f), new com.fr.stable.unit.MM(297f));
}
