package com.fr.form.ui.concept.data;

/**
 * Stand-in for the maker's widget that may select more than one value.
 */
public interface MultiSelectable {
}
