package com.fr.web.core.utils;

import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's export response settings: the content type and the file name of each
 * export format. The file names come already encoded for the browser.
 */
public final class ExportUtils {

    private ExportUtils() {
    }

    private static void set(HttpServletResponse res, String contentType, String fileName, String extension, boolean inline) {
        res.setContentType(contentType);
        res.setHeader("Content-Disposition", (inline ? "inline" : "attachment") + "; filename=\"" + fileName + "." + extension + "\"");
    }

    /** PDF; shown in the page (inline) when printed directly, else downloaded. */
    public static void setPDFContent(HttpServletResponse res, String fileName, boolean printDirectly) {
        set(res, "application/pdf", fileName, "pdf", printDirectly);
    }

    public static void setExcelContent(HttpServletResponse res, String fileName) {
        set(res, "application/x-excel", fileName, "xls", false);
    }

    public static void setExcel2007Content(HttpServletResponse res, String fileName) {
        set(res, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", fileName, "xlsx", false);
    }

    public static void setWordConetent(HttpServletResponse res, String fileName) {
        set(res, "application/msword", fileName, "doc", false);
    }

    public static void setSVGContext(HttpServletResponse res, String fileName) {
        set(res, "image/svg+xml", fileName, "svg", false);
    }

    public static void setTextContext(HttpServletResponse res, String fileName) {
        set(res, "text/plain", fileName, "txt", false);
    }

    public static void setCSVContext(HttpServletResponse res, String fileName) {
        set(res, "text/csv", fileName, "csv", false);
    }

    public static void setCPTContext(HttpServletResponse res, String fileName) {
        set(res, "application/octet-stream", fileName, "cpt", false);
    }

    public static void setHTMLContext(HttpServletResponse res, String fileName) {
        set(res, "text/html", fileName, "html", false);
    }

    /** An image of the type ("png", "jpg", ...). */
    public static void setImageContext(HttpServletResponse res, String fileName, String type) {
        set(res, "image/" + type, fileName, type, false);
    }

    /** A zip archive; the content type is set only when the browser wants it. */
    public static void setZipContext(HttpServletResponse res, String fileName, boolean setContentType) {
        if (setContentType) {
            res.setContentType("application/zip");
        }
        res.setHeader("Content-Disposition", "attachment; filename=\"" + fileName + ".zip\"");
    }
}
