package com.fr.web.core.reserve;

import com.fr.io.collection.ExportCollection;
import com.fr.stable.web.SessionProvider;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * One export format: sets the response headers for it and builds the collection that exports it.
 */
public interface Operate {

    /** Sets the response headers (content type, file name) of the format. */
    void setContent(HttpServletRequest req, HttpServletResponse res, String fileName, boolean isAutoPaging);

    /** Sets the response headers of the format, for the session being exported. */
    void setContent(HttpServletRequest req, HttpServletResponse res, SessionProvider sessionProvider, String fileName, boolean isAutoPaging);

    /** The collection holding the exporter of the format for the session. */
    ExportCollection newExportCollection(HttpServletRequest req, HttpServletResponse res, SessionProvider sessionProvider, String fileName);
}
