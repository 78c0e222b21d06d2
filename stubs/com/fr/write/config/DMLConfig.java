package com.fr.write.config;

import com.fr.stable.ColumnRow;
import com.fr.stable.script.CalculatorKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's settings of a database write: the related cells of each cell group.
 */
public class DMLConfig {

    /** Key under which a calculator holds the write being committed. */
    public static final CalculatorKey KEY = CalculatorKey.createKey("$$dml_config");

    private final List<ColumnRow[]> relatedColumnRows = new ArrayList<ColumnRow[]>();

    /** The related cells of the cell group, or null when there is no such group. */
    public ColumnRow[] getRelatedColumnRows(int groupIndex) {
        return groupIndex >= 0 && groupIndex < relatedColumnRows.size() ? relatedColumnRows.get(groupIndex) : null;
    }
}
