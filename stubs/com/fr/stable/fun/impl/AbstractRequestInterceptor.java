package com.fr.stable.fun.impl;

import com.fr.stable.web.RequestCMDReceiver;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's base of plug-in request receivers: a command receiver that
 * subclasses give a {@code cmd} and an action.
 */
public abstract class AbstractRequestInterceptor implements RequestCMDReceiver {

    /** A receiver of this kind works on a session: without one there is nothing to do. */
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
    }
}
