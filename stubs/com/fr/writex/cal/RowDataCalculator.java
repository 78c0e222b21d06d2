package com.fr.writex.cal;

import com.fr.stable.script.CalculatorProvider;

/**
 * Stand-in for the maker's job run for each row of data collected from a write-back sheet.
 */
public interface RowDataCalculator {

    void run(CalculatorProvider calculator) throws Exception;

    boolean isDynamic();
}
