package com.fr.web.core;

/**
 * Stand-in for the maker's SessionPoolManager class.
 */
public class SessionPoolManager {
    /** The live sessions by id. */
    static final java.util.Map<String, Object> SESSIONS = new java.util.concurrent.ConcurrentHashMap<String, Object>();

    /** The session of the id when it is of the type asked for; null otherwise. */
    public static <T> T getSessionIDInfor(String sessionID, Class<T> type) {
        if (sessionID == null) {
            return null;
        }
        Object session = SESSIONS.get(sessionID);
        return type.isInstance(session) ? type.cast(session) : null;
    }

    /** True when the pool holds a session of that id. */
    public static boolean hasSessionID(String sessionID) {
        return sessionID != null && SESSIONS.containsKey(sessionID);
    }

    /** When each live session was last used, by id. */
    static final java.util.Map<String, Long> LAST_ACCESS = new java.util.concurrent.ConcurrentHashMap<String, Long>();

    /**
     * Opens a session of the weblet for the request: builds it under a new id, with the request's
     * parameters, and puts it in the pool. Returns the id.
     */
    public static String generateSessionID(javax.servlet.http.HttpServletRequest req, javax.servlet.http.HttpServletResponse res,
                                           com.fr.stable.web.Weblet weblet) throws com.fr.web.WebletException {
        String sessionID = java.util.UUID.randomUUID().toString();
        com.fr.stable.web.SessionProvider session = weblet.createSessionIDInfor(req, sessionID,
                com.fr.web.utils.WebUtils.parameters4SessionIDInfor(req));
        if (session == null) {
            return null;
        }
        SESSIONS.put(sessionID, session);
        LAST_ACCESS.put(sessionID, System.currentTimeMillis());
        return sessionID;
    }

    /** Marks the session as used now. */
    public static void updateSessionID(String sessionID) {
        if (hasSessionID(sessionID)) {
            LAST_ACCESS.put(sessionID, System.currentTimeMillis());
        }
    }

    /** Takes the session out of the pool and releases what it holds. */
    public static void closeSession(String sessionID) {
        if (sessionID == null) {
            return;
        }
        LAST_ACCESS.remove(sessionID);
        Object session = SESSIONS.remove(sessionID);
        if (session instanceof TemplateSessionIDInfo) {
            ((TemplateSessionIDInfo) session).release();
        }
    }

    /**
     * The session id the request carries, where the pool holds it; a new session would be made only
     * for a registered server, which this program never is, so none is made here.
     */
    public static String getOrGenerateSessionIDWithCheckRegister(javax.servlet.http.HttpServletRequest req,
                                                                 javax.servlet.http.HttpServletResponse res) {
        String sessionID = req.getParameter("sessionID");
        return hasSessionID(sessionID) ? sessionID : null;
    }
}
