package com.fr.main.workbook;

/**
 * Stand-in for the maker's executed workbook of the paged (page view) kind.
 */
public abstract class PageWorkBook extends AbstractResWorkBook {
}
