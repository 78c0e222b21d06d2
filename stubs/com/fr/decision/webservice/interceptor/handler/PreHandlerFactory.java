package com.fr.decision.webservice.interceptor.handler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the decision platform's request pre-handlers: how a request with no valid login is answered.
 */
public class PreHandlerFactory {

    private static final PreHandlerFactory INSTANCE = new PreHandlerFactory();

    private final RequestInterceptorAction action = new RequestInterceptorAction();

    public static PreHandlerFactory getInstance() {
        return INSTANCE;
    }

    /** The handling of the request: the same for every request here. */
    public RequestInterceptorAction getRequestInterceptorAction(HttpServletRequest req) {
        return action;
    }

    /**
     * Answers requests whose login is not valid.
     */
    public static class RequestInterceptorAction {

        /** Answers 401 with the reason. */
        public void dealLoginInvalidStatus(HttpServletRequest req, HttpServletResponse res, Exception e) throws Exception {
            if (!res.isCommitted()) {
                res.sendError(HttpServletResponse.SC_UNAUTHORIZED, e == null ? null : e.getMessage());
            }
        }
    }
}
