package com.fr.base;

/**
 * Stand-in for the maker's ServerConfig class.
 */
public class ServerConfig {

    private static final ServerConfig INSTANCE = new ServerConfig();

    private String serverCharset = "UTF-8";

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    /** The charset the server writes its pages in. */
    public String getServerCharset() {
        return serverCharset;
    }

    /** The name the report servlet is mapped under (web.xml maps it at /ReportServer). */
    public String getReportServletName() {
        return "ReportServer";
    }

    /** The name of the servlet that hosts the view pages (web.xml maps it to /decision/*). */
    public String getServletName() {
        return "decision";
    }
}
