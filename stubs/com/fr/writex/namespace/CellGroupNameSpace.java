package com.fr.writex.namespace;

import com.fr.stable.script.CalculatorKey;

/**
 * Stand-in for the maker's namespace of a write's cell group; holds its calculator key.
 */
public class CellGroupNameSpace {

    /** Key under which a calculator holds the index of the cell group being written. */
    public static final CalculatorKey CELL_GROUP_KEY = CalculatorKey.createKey("$$cell_group");

    private CellGroupNameSpace() {
    }
}
