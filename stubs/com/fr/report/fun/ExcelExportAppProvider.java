package com.fr.report.fun;

import com.fr.io.collection.ExportCollection;
import com.fr.io.exporter.AppExporter;
import com.fr.io.exporter.ExcelExportType;
import com.fr.stable.web.SessionProvider;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's plugin point that adds a kind of Excel export.
 */
public interface ExcelExportAppProvider {

    /** The Excel export type it answers. */
    String exportType();

    ExportCollection newLargeDataExportCollection(HttpServletRequest req, HttpServletResponse res, SessionProvider sessionProvider,
                                                  String fileName, ExcelExportType excelExportType);

    AppExporter<Boolean> newAppExporter(ExportCollection collection, ExcelExportType excelExportType, SessionProvider sessionProvider);
}
