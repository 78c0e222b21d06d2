package com.fr.web.core.action2;

import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Signs the root manager in to the template encryption pages: with the root manager's name and
 * password ("fine_username", "fine_password") it shows the start page, otherwise it answers "fail".
 */
public class EcpCommandReceiver extends EcpStartCMD {

    @Override
    public String getCMD() {
        return "ecp_login";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        // Only after the check passes is the start page of EcpStartCMD written.
        if (isRoot(req)) {
            super.actionCMD(req, res, sessionID);
        } else {
            // A plain "fail" body, not an HTTP error status.
            WebUtils.printAsString(res, "fail");
        }
    }

    private boolean isRoot(HttpServletRequest req) {
        // Only IllegalStateException counts as a failed sign-in; other exceptions from the check
        // reach the caller.
        try {
            return checkRootCredentials(req);
        } catch (IllegalStateException e) {
            // no root manager is set up
            return false;
        }
    }
}
