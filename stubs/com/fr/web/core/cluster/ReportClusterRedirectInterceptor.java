package com.fr.web.core.cluster;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the cluster's redirect interceptor. This server is the only node, so no
 * request is ever sent elsewhere: every request is served here.
 */
public class ReportClusterRedirectInterceptor {

    private boolean reportServlet;

    public void setReportServlet(boolean reportServlet) {
        this.reportServlet = reportServlet;
    }

    /** True: the request is served on this node. */
    public boolean preHandle(HttpServletRequest req, HttpServletResponse res, Object handler) throws Exception {
        return true;
    }
}
