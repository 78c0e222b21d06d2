package com.fr.form.ui.container;

/**
 * Stand-in for the maker's absolute layout of a form: widgets at fixed places.
 */
public class WAbsoluteLayout extends WLayout {

    private int compState;

    /** How the components adapt to the browser. */
    public int getCompState() {
        return compState;
    }
}
