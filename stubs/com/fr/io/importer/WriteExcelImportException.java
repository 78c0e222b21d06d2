package com.fr.io.importer;

/**
 * Stand-in for the maker's error of importing an Excel file into a write report.
 */
public class WriteExcelImportException extends Exception {
}
