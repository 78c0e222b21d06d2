/*
 * Answers the "export_preview" command by writing the print pages of a report session as a PDF
 * response body. Only the two-argument actionCMD is overridden, so the inherited three-argument
 * call drops the session id it is given. The id is read from the request's own "sessionID"
 * parameter instead.
 */
package com.fr.web.core.action2;

import com.fr.io.exporter.PDFExportType;
import com.fr.io.exporter.PDFExporterProcessor;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportRepositoryDeal;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.reserve.PDFExporterFactory;
import com.fr.web.utils.WebUtils;

import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Handles the "export_preview" command of PDF printing: writes the print pages of the session
 * named by the request's sessionID as a PDF, for the browser to preview before printing.
 */
public class ExportPreviewAction extends ActionNoSessionCMD {

    @Override
    public String getCMD() {
        return "export_preview";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // The id comes from the request, not from the dispatcher. An id with no session in the
        // pool gives null just below.
        String sessionID = WebUtils.getHTTPRequestParameter(req, "sessionID");
        ReportSessionIDInfor sessionIDInfor = SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        // With no session, the error handler answers with a message naming the cmd and the id, and
        // no PDF is written.
        if (sessionIDInfor == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + getCMD() + "\", SessionID: \"" + sessionID + "\" not exist.");
            return;
        }
        ReportRepositoryDeal repository = new ReportRepositoryDeal(req, sessionIDInfor);
        PDFExporterProcessor exporter = PDFExporterFactory.getPDFExporter(PDFExportType.PRINT);
        // The content type is set before the output stream is fetched, so the header is in place
        // before any PDF bytes go out.
        res.setContentType("application/pdf");
        OutputStream out = res.getOutputStream();
        // The print-type exporter writes the session's print-preview page set straight into the
        // response stream.
        exporter.export(out, null, sessionIDInfor.getPrintPreviewPageSet4Traversing(), repository, null);
        // The stream is flushed before it is closed, so buffered PDF bytes reach the client.
        out.flush();
        out.close();
    }
}
