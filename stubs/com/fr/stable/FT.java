package com.fr.stable;

/**
 * Stand-in for the maker's from-to range of indexes, its bounds open to change.
 */
public class FT {

    public int from;
    public int to;

    public FT(int from, int to) {
        this.from = from;
        this.to = to;
    }
}
