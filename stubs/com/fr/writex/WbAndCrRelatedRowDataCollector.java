package com.fr.writex;

import com.fr.stable.script.CalculatorProvider;
import com.fr.writex.collect.RowDataCollector;

/**
 * Stand-in for the maker's collector of the rows of the related cells of the sheet.
 */
public class WbAndCrRelatedRowDataCollector extends RowDataCollector {

    public WbAndCrRelatedRowDataCollector(CalculatorProvider calculator) {
        super(calculator);
    }
}
