package com.fr.io.collection;

import com.fr.general.DeclareRecordType;
import com.fr.io.exporter.AppExporter;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.stable.web.SessionProvider;

import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's export job: the exporter of one format and the kind of use to record.
 * Exporting writes the session's executed workbook to the response with the exporter.
 */
public class ExportCollection {

    private AppExporter exporter;
    private DeclareRecordType recordType;

    public static ExportCollection create() {
        return new ExportCollection();
    }

    public AppExporter getExporter() {
        return exporter;
    }

    public void setExporter(AppExporter exporter) {
        this.exporter = exporter;
    }

    public void setRecordType(DeclareRecordType recordType) {
        this.recordType = recordType;
    }

    /** Writes the session's executed workbook to the response; nothing when there is no exporter. */
    public void doExport(HttpServletRequest req, HttpServletResponse res, SessionProvider session, String format) throws Exception {
        if (exporter == null) {
            return;
        }
        OutputStream out = res.getOutputStream();
        exporter.export(out, (ResultWorkBook) session.getResultObject());
        out.flush();
    }
}
