package com.fr.writex;

import com.fr.stable.script.CalculatorProvider;
import com.fr.writex.collect.RowDataCollector;

/**
 * Stand-in for the maker's collector of the rows of a dynamic row calculator.
 */
public class ExtraClassRowDataCollector extends RowDataCollector {

    public ExtraClassRowDataCollector(CalculatorProvider calculator) {
        super(calculator);
    }
}
