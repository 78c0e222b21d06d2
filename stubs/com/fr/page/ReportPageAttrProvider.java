package com.fr.page;

import com.fr.stable.ColumnRow;

/**
 * Stand-in for the maker's page attributes of a report (repeated title rows and columns, ...).
 */
public interface ReportPageAttrProvider extends Cloneable {

    /** The first cell not frozen (rows above and columns left of it stay in view); null when nothing is frozen. */
    ColumnRow getFreezeColumnRow();

    /** The first row repeated as header on each page (-1 for none). */
    int getRepeatHeaderRowFrom();

    int getRepeatHeaderRowTo();

    /** The first row repeated as footer on each page (-1 for none). */
    int getRepeatFooterRowFrom();

    int getRepeatFooterRowTo();
}
