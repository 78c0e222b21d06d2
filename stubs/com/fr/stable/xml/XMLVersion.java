package com.fr.stable.xml;

/**
 * Stand-in for the maker's version of a template file's XML, which tells what the file's writer
 * already knew.
 */
public interface XMLVersion {

    /** True when the file records frozen write cells in the executed sheet's coordinates. */
    boolean isAfterWRITE_FROZEN_COLUMN_ROW();

    /** True when the file was written before charts stored pie data the 7.0.2 way. */
    boolean isBefore702_FOR_CHART_PIE();
}
