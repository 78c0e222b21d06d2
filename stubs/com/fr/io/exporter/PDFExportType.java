package com.fr.io.exporter;

/**
 * Stand-in for the maker's ways of making a PDF: to export, to print, or to print in the page.
 */
public enum PDFExportType {
    EXPORT,
    PRINT,
    EMBED_PRINT
}
