package com.fr.page;

/**
 * Stand-in for the maker's executed report: its size in columns and rows.
 */
public interface ResultReportProvider {

    int getColumnCount();

    int getRowCount();
}
