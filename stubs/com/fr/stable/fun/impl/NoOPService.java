package com.fr.stable.fun.impl;

import com.fr.stable.fun.Service;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's service base that takes no op: the call is handed on with the
 * session id only.
 */
public abstract class NoOPService implements Service {

    public void process(HttpServletRequest req, HttpServletResponse res, String op, String sessionID) throws Exception {
        process(req, res, sessionID);
    }

    public abstract void process(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception;
}
