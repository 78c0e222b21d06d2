package com.fr.report.fun;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's plugin point run on each report request before it is answered.
 */
public interface ReportPretreatmentProcessor {

    void process(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception;
}
