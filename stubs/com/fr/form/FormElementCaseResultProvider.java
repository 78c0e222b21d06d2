package com.fr.form;

/**
 * Stand-in for the maker's calculated result of a report block of a form.
 */
public interface FormElementCaseResultProvider {
}
