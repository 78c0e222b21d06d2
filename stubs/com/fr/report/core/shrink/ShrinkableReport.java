package com.fr.report.core.shrink;

/**
 * Stand-in for the maker's sheet whose rows and columns fit their content.
 */
public interface ShrinkableReport {

    /** Fits the rows and columns to the cells' content. */
    void shrinkTOFit();
}
