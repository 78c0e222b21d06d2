package com.fr.stable.web;

import com.fr.stable.web.referrer.SessionReferrer;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the maker's base of weblets: gives the source and referrer of the sessions they
 * open.
 */
public abstract class AbstractWeblet implements Weblet {

    /** Where the sessions of this weblet come from. */
    protected SessionSource source() {
        return SessionSource.DEFAULT;
    }

    /** Who opened the session, as the request tells: no referrer builder is installed here, so null. */
    protected SessionReferrer referrer(HttpServletRequest req) {
        return null;
    }
}
