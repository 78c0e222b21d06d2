package com.fr.io.exporter;

/**
 * Stand-in for the maker's PDF exporter for printing.
 */
public class PDFExporterForPrint extends PDFExporter {

    private boolean needOptimizeForNeedlePrinter;

    public void setNeedOptimizeForNeedlePrinter(boolean needOptimizeForNeedlePrinter) {
        this.needOptimizeForNeedlePrinter = needOptimizeForNeedlePrinter;
    }
}
