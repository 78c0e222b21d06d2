package com.fr.chartx;

/**
 * Stand-in for the maker's pair of values.
 */
public class TwoTuple<F, S> {

    private final F first;
    private final S second;

    public TwoTuple(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public S getSecond() {
        return second;
    }
}
