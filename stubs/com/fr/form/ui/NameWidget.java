package com.fr.form.ui;

/**
 * Stand-in for the maker's widget that refers, by name, to a widget defined once on the server.
 */
public class NameWidget extends Widget {

    private String name;

    public String getName() {
        return name;
    }

    /** The widget the name stands for: the server's widget definitions are not in this build. */
    public Widget createWidget() {
        return null;
    }
}
