package com.fr.report.worksheet;

import com.fr.data.core.Compare;

/**
 * Stand-in for the maker's filter set on one analysis box of a sheet: its comparison condition.
 */
public class FilterInfo {

    private Compare compare;

    /** The comparison condition, or null when the filter is a choice of values. */
    public Compare getCompare() {
        return compare;
    }

    public void setCompare(Compare compare) {
        this.compare = compare;
    }
}
