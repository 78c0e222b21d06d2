package com.fr.web.session;

import com.fr.log.FineLoggerFactory;
import com.fr.stable.web.SessionProvider;

/**
 * Stand-in for the maker's holder of the session the current thread works for.
 */
public final class SessionLocalManager {

    private static final ThreadLocal<SessionProvider> SESSION = new ThreadLocal<SessionProvider>();

    private SessionLocalManager() {
    }

    public static void setSession(SessionProvider session) {
        SESSION.set(session);
    }

    /** Forgets the session of the current thread. */
    public static void releaseSession() {
        SESSION.remove();
    }

    /** Logs the exception under the current thread's session and gives it back to throw. */
    public static RuntimeException createLogPackedException(Exception e) {
        SessionProvider session = SESSION.get();
        FineLoggerFactory.getLogger().error((session == null ? "" : "Session " + session.getSessionID() + ": ") + e.getMessage(), e);
        return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }
}
