package com.fr.report.print;

/**
 * Stand-in for the maker's print-offset kinds: an offset for every template of a machine, for
 * one template, or none.
 */
public enum PrintOffsetSign {

    SIGN_ALL("all"),
    SIGN_SINGLE("single"),
    SIGN_NONE("none");

    private final String sign;

    PrintOffsetSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }
}
