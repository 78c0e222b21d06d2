package com.fr.form.ui.container;

/**
 * Stand-in for the maker's card layout of a form: one of its widgets (cards) is shown at a time.
 */
public class WCardLayout extends WLayout {
}
