package com.fr.stable.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's web template unit (a report or form asked for by a request).
 */
public interface Weblet {

    /** Answers the request with this template. */
    void dealWeblet(HttpServletRequest req, HttpServletResponse res) throws Exception;

    /** Whether the session this weblet opens stays taken while it is in use. */
    boolean isSessionOccupy();

    /** Builds the session of this template for the request, under the session id given. */
    SessionProvider createSessionIDInfor(HttpServletRequest req, String sessionID, java.util.Map<String, Object> parameterMap)
            throws com.fr.web.WebletException;
}
