package com.fr.write.config;

import com.fr.stable.ColumnRow;
import com.fr.stable.script.CalculatorKey;

/**
 * Stand-in for the maker's settings of a database write: the related cells of each cell group,
 * which nothing sets in this build.
 */
public class DMLConfig {

    /** Key under which a calculator holds the write being committed. */
    public static final CalculatorKey KEY = CalculatorKey.createKey("$$dml_config");

    /** The related cells of the cell group: no groups are set here, so null. */
    public ColumnRow[] getRelatedColumnRows(int groupIndex) {
        return null;
    }
}
