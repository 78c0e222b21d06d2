package com.fr.io.exporter;

/**
 * Stand-in for the maker's PDF exporter for printing within the page.
 */
public class PDFEmbExporter extends PDFExporterForPrint {
}
