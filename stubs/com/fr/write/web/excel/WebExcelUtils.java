package com.fr.write.web.excel;

import com.fr.main.TemplateWorkBook;
import com.fr.web.core.upload.SmartFileManager;

import org.apache.commons.io.IOUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's Excel upload utilities. The upload is kept; reading an Excel file is
 * the maker's Excel engine, which this build does not have.
 */
public final class WebExcelUtils {

    private WebExcelUtils() {
    }

    /** Keeps the uploaded file (the request body) under the session id. */
    public static void cacheTMPExcel(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        SmartFileManager.getInstance().putFile(sessionID, IOUtils.toByteArray(req.getInputStream()));
    }

    public static Object getSheetsName(String sessionID) {
        throw new UnsupportedOperationException("Reading Excel files needs the Excel engine.");
    }

    public static Object getExcelConfigBySheet(HttpServletRequest req, HttpServletResponse res, String sessionID, int sheetIndex) {
        throw new UnsupportedOperationException("Reading Excel files needs the Excel engine.");
    }

    public static TemplateWorkBook dealWithUploadExcel(HttpServletRequest req, HttpServletResponse res) throws ExcelUploadException {
        throw new UnsupportedOperationException("Reading Excel files needs the Excel engine.");
    }

    public static TemplateWorkBook customizedDealWithUploadExcel(HttpServletRequest req, HttpServletResponse res,
                                                                 Map<String, Object> sessionMap) throws ExcelUploadException {
        throw new UnsupportedOperationException("Reading Excel files needs the Excel engine.");
    }

    /**
     * An upload that is no usable Excel file; the message is the answer to the client.
     */
    public static class ExcelUploadException extends Exception {
    }
}
