package com.fr.form.stable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's way of showing a form session.
 */
public interface FormActor {

    /** Answers the request with the form of the session. */
    void dealWithFormData(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception;
}
