package com.fr.io.exporter;

/**
 * Stand-in for the maker's plugin point that makes PDF exporters.
 */
public interface PDFExporterCreator {

    PDFExporterProcessor createPDFExporter(boolean print);

    PDFExporterProcessor createPDFExporter(PDFExportType type);
}
