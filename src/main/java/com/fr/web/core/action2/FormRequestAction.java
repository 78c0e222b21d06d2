/*
 * Answers the "form_parameters" command with the parameter map a form session is executed with,
 * written as a single JSON object.
 */
package com.fr.web.core.action2;

import com.fr.json.JSONObject;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.FormSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Answers the parameters a form session is calculated with, as a JSON object.
 */
public class FormRequestAction extends ActionNoSessionCMD {

    @Override
    public String getCMD() {
        return "form_parameters";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        // The id is the one handed to the three-argument actionCMD. A null lookup means no such
        // session, and the error handler then answers with the cmd and the id.
        FormSessionIDInfor session = SessionPoolManager.getSessionIDInfor(sessionID, FormSessionIDInfor.class);
        if (session == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + getCMD() + "\", SessionID: \"" + sessionID + "\" not exist.");
            return;
        }
        // Wrapping the map in a JSONObject makes each parameter name a key of the answer.
        WebUtils.printAsJSON(res, new JSONObject(session.getParameterMap4Execute()));
    }
}
