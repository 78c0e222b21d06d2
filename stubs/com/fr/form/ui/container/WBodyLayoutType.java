package com.fr.form.ui.container;

/**
 * Stand-in for the maker's kinds of form body layout.
 */
public enum WBodyLayoutType {
    FIT
}
