package com.fr.io.importer;

import com.fr.main.TemplateWorkBook;

import java.util.Map;

/**
 * Stand-in for the maker's importer of an Excel workbook into the data of a write report.
 * Reading Excel and filling report cells is the maker's Excel and write engines, which this
 * build does not have.
 */
public class ExcelReportImporter {

    /**
     * Fills the target (the session of a write report, or its write workbook) with the data of
     * the Excel book, within the template (context book), calculated with the parameters.
     */
    public void importExcel2Book(Object target, TemplateWorkBook contextBook, TemplateWorkBook excelBook,
                                 Map<String, Object> parameters, boolean checkWidget) throws WriteExcelImportException {
        // Always throws, unlike the maker's importer, which fills the target.
        throw new UnsupportedOperationException("Importing Excel needs the Excel engine.");
    }
}
