package com.fr.report.report;

import com.fr.report.elementcase.ElementCase;

/**
 * Stand-in for the maker's report made of a grid of cells.
 */
public interface ECReport extends Report, ElementCase {
}
