package com.fr.stable.web;

/**
 * Stand-in for the maker's print settings of a session: the printer offset.
 */
public class PrintContext {

    private float[] offset;

    public void setOffset(float[] offset) {
        this.offset = offset;
    }
}
