package com.fr.form.ui.concept.data;

import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLable;

/**
 * Stand-in for the maker's default value of a widget.
 */
public interface ValueInitializer extends XMLable {

    /** The default value, worked out with the calculator. */
    Object executeResult(CalculatorProvider calculator);

    /** The names of the widgets the default value depends on. */
    String[] dependence(CalculatorProvider calculator);
}
