package com.fr.writex;

import com.fr.stable.script.CalculatorProvider;
import com.fr.writex.collect.RowDataCollector;

/**
 * Stand-in for the maker's collector of the rows of the sheet.
 */
public class WbRelatedRowDataCollector extends RowDataCollector {

    public WbRelatedRowDataCollector(CalculatorProvider calculator) {
        super(calculator);
    }
}
