package com.fr.web.core;

import com.fr.stable.web.RequestCMDReceiver;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * An action of a service: it answers the request whose {@code cmd} equals {@link #getCMD()},
 * with the session id or without one.
 */
public interface ActionCMD extends RequestCMDReceiver {

    /** Without a session id an action that works on a session has nothing to do; actions that need none override this. */
    default void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
    }
}
