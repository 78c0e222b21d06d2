package com.fr.report.fun;

import com.fr.io.collection.ExportCollection;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.TemplateSessionIDInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's plugin point that names export files and builds export jobs.
 */
public interface ExportExtensionProcessor {

    String fileName(HttpServletRequest req, TemplateSessionIDInfo sessionInfor) throws Exception;

    ExportCollection createCollection(HttpServletRequest req, HttpServletResponse res, ReportSessionIDInfor sessionIDInfor,
                                      String dataType, String fileName, boolean isAutoPaging) throws Exception;
}
