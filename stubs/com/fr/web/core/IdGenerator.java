package com.fr.web.core;

/**
 * Stand-in for the maker's id source of tree nodes: each call gives the next number, from 0.
 */
public class IdGenerator {

    private int next;

    public int generateId() {
        return next++;
    }
}
