package com.fr.report.core.box;

import java.util.Iterator;

/**
 * Stand-in for the maker's expanded cell box of the report engine: the result cells it yields.
 */
public interface BoxElement {

    /** The result cells of the box. */
    Iterator getResultBoxIterator();
}
