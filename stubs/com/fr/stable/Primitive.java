package com.fr.stable;

/**
 * Stand-in for the maker's Primitive class.
 */
public class Primitive {
    /**
     * The value of a formula or cell that has none.
     */
    public static final Primitive NULL = new Primitive("");

    /**
     * The value of a formula that failed.
     */
    public static final Primitive ERROR_NAME = new Primitive("#NAME?");

    private final String text;

    private Primitive(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
