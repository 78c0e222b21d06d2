package com.fr.main.workbook;

/**
 * Stand-in for the maker's executed workbook of the analysis view kind.
 */
public abstract class AnalyWorkBook extends AbstractResWorkBook {
}
