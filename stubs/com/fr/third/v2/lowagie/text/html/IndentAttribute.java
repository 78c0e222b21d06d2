package com.fr.third.v2.lowagie.text.html;

/**
 * Stand-in for the repackaged PDF library's box indents (padding or margin), in pixels.
 */
public class IndentAttribute {

    private float top;
    private float right;
    private float bottom;
    private float left;

    public IndentAttribute() {
    }

    public IndentAttribute(float top, float right, float bottom, float left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public float getLeft() {
        return left;
    }
}
