package com.fr.io.importer;

/**
 * Stand-in for the maker's choice of Excel importer by the kind of import the client asks for.
 */
public final class ExcelReportImporterFactory {

    private ExcelReportImporterFactory() {
    }

    /** The importer of the kind; every kind is read by the same importer here. */
    public static ExcelReportImporter createExcelImporter(String type) {
        return new ExcelReportImporter();
    }
}
