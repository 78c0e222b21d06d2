package com.fr.main.workbook;

/**
 * Stand-in for the maker's executed workbook of the form (cells as a form) kind.
 */
public abstract class FormWorkBook extends AbstractResWorkBook {
}
