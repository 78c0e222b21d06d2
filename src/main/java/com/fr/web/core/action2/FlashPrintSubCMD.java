package com.fr.web.core.action2;

import com.fr.data.NetworkHelper;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The Flash print client's report that its print has ended: the session of the request is marked
 * printed (as "is_printover" then tells); answers "success", or "done" when there is no such session.
 */
public class FlashPrintSubCMD extends ActionNoSessionCMD {

    @Override
    public String getCMD() {
        return "fs_printover";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // The id is read from the request, not taken from the one passed in.
        ReportSessionIDInfor session = SessionPoolManager.getSessionIDInfor(
                NetworkHelper.getHTTPRequestSessionIDParameter(req), ReportSessionIDInfor.class);
        // An unknown session is answered with "done", not with an error.
        if (session == null) {
            WebUtils.printAsString(res, "done");
            return;
        }
        // Always true here, unlike the native client's report, which carries its own value.
        session.setAppletPrintOver(true);
        WebUtils.printAsString(res, "success");
    }
}
