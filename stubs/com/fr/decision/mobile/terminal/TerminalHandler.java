package com.fr.decision.mobile.terminal;

import com.fr.stable.web.Device;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the decision platform's kinds of client terminal: a browser on a computer, a
 * mobile browser, or the mobile app.
 */
public enum TerminalHandler {
    PC,
    H5,
    APP;

    /** The terminal of the request: the app when the client names it ("terminal=app"), else by device. */
    public static TerminalHandler getTerminal(HttpServletRequest req, Device device) {
        String terminal = req == null ? null : req.getParameter("terminal");
        if ("app".equalsIgnoreCase(terminal)) {
            return APP;
        }
        return device != null && device.isMobile() ? H5 : PC;
    }
}
