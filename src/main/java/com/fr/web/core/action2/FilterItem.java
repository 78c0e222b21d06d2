package com.fr.web.core.action2;

import com.fr.report.cell.AnalyCellElement;

/**
 * An entry of the filter list as it is collected for the filter dialog; the same entry the
 * filter actions read back (see {@link FilterEntry}).
 */
public class FilterItem extends FilterEntry {

    /**
     * The same data as FilterEntry; adds nothing of its own.
     */
    public FilterItem(Object target, AnalyCellElement[] cellElements) {
        super(target, cellElements);
    }
}
