package com.fr.form.ui.container;

/**
 * Stand-in for the maker's absolute layout used as a form's body.
 */
public class WAbsoluteBodyLayout extends WAbsoluteLayout {
}
