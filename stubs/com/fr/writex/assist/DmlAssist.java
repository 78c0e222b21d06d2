package com.fr.writex.assist;

import com.fr.stable.script.CalculatorKey;

/**
 * Stand-in for the maker's helpers of database writes; holds the calculator key of the related
 * cells.
 */
public class DmlAssist {

    /** Key under which a calculator holds the related cells (ColumnRow[]) of a write. */
    public static final CalculatorKey RELATED_CR_ARRAY = CalculatorKey.createKey("$$related_cr_array");

    private DmlAssist() {
    }
}
