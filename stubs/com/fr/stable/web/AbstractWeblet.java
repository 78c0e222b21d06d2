package com.fr.stable.web;

import com.fr.stable.web.referrer.SessionReferrer;
import com.fr.stable.web.referrer.SessionReferrerBuilder;
import com.fr.web.referrer.DesignSessionReferrer;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the maker's base of weblets: gives the source and referrer of the sessions they
 * open.
 */
public abstract class AbstractWeblet implements Weblet {

    /** The kinds of referrer a request can name by its "ref_t" parameter. */
    private static final SessionReferrerBuilder[] REFERRER_BUILDERS = {new DesignSessionReferrer.Builder()};

    /** Where the sessions of this weblet come from. */
    protected SessionSource source() {
        return SessionSource.DEFAULT;
    }

    /** Who opened the session, as the request's "ref_t" names it; null when it names none known. */
    protected SessionReferrer referrer(HttpServletRequest req) {
        String type = req.getParameter("ref_t");
        for (SessionReferrerBuilder builder : REFERRER_BUILDERS) {
            if (builder.match(type)) {
                return builder.build();
            }
        }
        return null;
    }
}
