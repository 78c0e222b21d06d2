package com.fr.web.session;

import com.fr.stable.web.referrer.SessionReferrer;

/**
 * Stand-in for the maker's holder of the referrer of the session the current thread opens.
 */
public final class SessionReferrerContext {

    private static final ThreadLocal<SessionReferrer> REFERRER = new ThreadLocal<SessionReferrer>();

    private SessionReferrerContext() {
    }

    public static void setSessionReferrer(SessionReferrer referrer) {
        REFERRER.set(referrer);
    }
}
