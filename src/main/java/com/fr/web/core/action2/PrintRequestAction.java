/*
 * Answers the "print_request" command with one JSON object holding a report session's print page
 * count under "reportTotalPage" and its printer offset under "offset". The session is looked up by
 * the id passed to the three-argument actionCMD.
 */
package com.fr.web.core.action2;

import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The applet's request for the print job of a session: the number of pages to print and the
 * printer offset, as JSON ("reportTotalPage", "offset").
 */
public class PrintRequestAction extends ActionNoSessionCMD {

    @Override
    public String getCMD() {
        return "print_request";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        ReportSessionIDInfor session = SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        // An unknown session is answered by the error handler, and no JSON is written.
        if (session == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + getCMD() + "\", SessionID: \"" + sessionID + "\" not exist.");
            return;
        }
        JSONObject job = new JSONObject();
        job.put("reportTotalPage", session.getPrintPageCount());
        // A new PrinterOffsetService is made for each request. A null offset still leaves "offset"
        // as an empty array, so the key is always present.
        float[] offset = new PrinterOffsetService().getPrinterOffset(session);
        JSONArray offsetArray = new JSONArray();
        if (offset != null) {
            for (float value : offset) {
                // Each float is widened to double before it is put, so 1.5f goes in as 1.5.
                offsetArray.put((double) value);
            }
        }
        job.put("offset", offsetArray);
        WebUtils.printAsJSON(res, job);
    }
}
