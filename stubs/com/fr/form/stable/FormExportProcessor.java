package com.fr.form.stable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's plugin point that exports forms.
 */
public interface FormExportProcessor {

    void dealWithExport(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception;
}
