package com.fr.web.core.action2;

import com.fr.web.core.ActionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The native print client's report of how its print ended ("printvalue": "true" when it printed):
 * kept on the session, as "is_printover" then tells.
 */
public class PrintCommandReceiver implements ActionCMD {

    @Override
    public String getCMD() {
        return "native_printover";
    }

    /**
     * This class implements ActionCMD directly, so only this call with a session id does anything;
     * the call without one stays empty.
     */
    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        ReportSessionIDInfor session = SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        if (session == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + getCMD() + "\", SessionID: \"" + sessionID + "\" not exist.");
            return;
        }
        // parseBoolean gives true only for "true", in any case. A missing or other value marks the
        // print as not done.
        session.setAppletPrintOver(Boolean.parseBoolean(WebUtils.getHTTPRequestParameter(req, "printvalue")));
        WebUtils.printAsString(res, "success");
    }
}
