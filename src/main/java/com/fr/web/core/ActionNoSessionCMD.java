package com.fr.web.core;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * An action that needs no session: a call with a session id is answered as one without.
 */
public abstract class ActionNoSessionCMD implements ActionCMD {

    /**
     * A session id, if any, is dropped here; subclasses that need it override this call instead of
     * the one without.
     */
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        actionCMD(req, res);
    }

    /** Actions answer here, or in the call with the session id where they use it. */
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
    }
}
