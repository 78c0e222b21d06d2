package com.fr.stable.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's command receiver: answers the request whose {@code cmd} equals
 * {@link #getCMD()}, with the session id.
 */
public interface RequestCMDReceiver {

    String getCMD();

    void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception;

    /** The same command called without a session id. */
    void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception;
}
