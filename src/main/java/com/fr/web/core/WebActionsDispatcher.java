package com.fr.web.core;

import com.fr.stable.web.RequestCMDReceiver;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Runs the action of a service whose {@code getCMD()} equals the request's {@code cmd}.
 */
public final class WebActionsDispatcher {

    /**
     * The request parameter that names the action to run.
     */
    private static final String CMD = "cmd";

    private WebActionsDispatcher() {
    }

    /** Runs the receiver of the request's cmd, with the session id; nothing runs for an unknown cmd. */
    public static void dealForActionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID,
                                        RequestCMDReceiver[] receivers) throws Exception {
        // A request without cmd finds no receiver, so nothing runs.
        dealForActionCMD(req, res, sessionID, receivers, req.getParameter(CMD));
    }

    /** Runs the receiver of the given cmd, with the session id. */
    public static void dealForActionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID,
                                        RequestCMDReceiver[] receivers, String cmd) throws Exception {
        // The first receiver in array order whose cmd is equal; the match is case-sensitive.
        RequestCMDReceiver receiver = find(receivers, cmd);
        if (receiver != null) {
            receiver.actionCMD(req, res, sessionID);
        }
    }

    /** Runs the receiver of the request's cmd, or of the default cmd when the request names none. */
    public static void dealForActionDefaultCmd(HttpServletRequest req, HttpServletResponse res, String sessionID,
                                               RequestCMDReceiver[] receivers, String defaultCmd) throws Exception {
        String cmd = req.getParameter(CMD);
        // An empty cmd counts as missing, so "?cmd=" also runs the default.
        dealForActionCMD(req, res, sessionID, receivers, cmd == null || cmd.length() == 0 ? defaultCmd : cmd);
    }

    /**
     * Runs the action of the request's cmd for a service that is given no session id: the action
     * gets the id the request carries (actions that answer without one ignore it).
     */
    public static void dealForActionNoSessionIDCMD(HttpServletRequest req, HttpServletResponse res,
                                                   ActionNoSessionCMD[] actions) throws Exception {
        // The cast holds because find only returns an element of the array it is given.
        ActionNoSessionCMD action = (ActionNoSessionCMD) find(actions, req.getParameter(CMD));
        if (action != null) {
            // The id comes from the request's "sessionID" parameter, null when absent.
            action.actionCMD(req, res, req.getParameter("sessionID"));
        }
    }

    private static RequestCMDReceiver find(RequestCMDReceiver[] receivers, String cmd) {
        // With no array or no cmd nothing matches.
        if (receivers == null || cmd == null) {
            return null;
        }
        for (RequestCMDReceiver receiver : receivers) {
            // Null entries are skipped; if two receivers share a cmd, the earlier one wins.
            if (receiver != null && cmd.equals(receiver.getCMD())) {
                return receiver;
            }
        }
        return null;
    }
}
