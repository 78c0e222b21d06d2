package com.fr.stable;

/**
 * Stand-in for the maker's kinds of object a page checks out of the server by URL.
 */
public enum CheckOut {
    CHECKOUTFORMLET("formlet"),
    CHECKOUTREPORTLET("reportlet"),
    CHECKOUTWIDGET("widget"),
    CHECKOUTIMAGE("image"),
    /** Any other kind: nothing to check out. */
    NONE("");

    private final String value;

    CheckOut(String value) {
        this.value = value;
    }

    /** The kind of that name; NONE for any other name. */
    public static CheckOut getByValue(String value) {
        for (CheckOut c : values()) {
            if (c.value.equals(value)) {
                return c;
            }
        }
        return NONE;
    }
}
