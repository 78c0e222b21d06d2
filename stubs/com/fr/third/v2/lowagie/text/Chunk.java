package com.fr.third.v2.lowagie.text;

/**
 * Stand-in for the repackaged PDF library's chunk, on the real one.
 */
public class Chunk extends com.lowagie.text.Chunk implements Element {

    public Chunk(com.lowagie.text.Chunk ck) {
        super(ck);
    }
}
