package com.fr.report.cell;

import com.fr.base.present.Present;

/**
 * Stand-in for the maker's cell whose shown value may come from a present.
 */
public interface DynamicAttrElem {

    /** The cell's present, or null. */
    Present getPresent();

    void setPresent(Present present);
}
