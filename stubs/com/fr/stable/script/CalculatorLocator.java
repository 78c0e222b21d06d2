package com.fr.stable.script;

import com.fr.stable.ColumnRow;

/**
 * Stand-in for the maker's record of the cell a calculator is calculating.
 */
public interface CalculatorLocator {

    ColumnRow getCurrent();

    void update(ColumnRow columnRow);
}
