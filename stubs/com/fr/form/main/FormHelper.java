package com.fr.form.main;

import java.util.Map;

/**
 * Stand-in for the maker's form helpers.
 */
public final class FormHelper {

    private FormHelper() {
    }

    /**
     * Gives the form's widgets the parameter values. Widget values are the form engine's work,
     * which this build does not carry, so the form stays as it is.
     */
    public static void apply4Parameters(Map parameters, Form form) {
    }
}
