package com.fr.report.fun;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's provider of an output action: answers the requests of one cmd
 * (or of one {@code format}).
 */
public interface FormatActionProvider {

    String getCMD();

    void doAction(HttpServletRequest req, HttpServletResponse res) throws Exception;
}
