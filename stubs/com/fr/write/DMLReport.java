package com.fr.write;

import com.fr.stable.script.CalculatorKey;

/**
 * Stand-in for the maker's write report whose data is committed to a database.
 */
public interface DMLReport {

    /** Key under which a calculator holds the report being committed. */
    CalculatorKey KEY = CalculatorKey.createKey("$$dml_report");
}
