package com.fr.general.web;

/**
 * Stand-in for the maker's names of the request parameters the server itself reads; they are not
 * report parameters.
 */
public final class ParameterConstants {

    public static final String OP = "op";
    public static final String CMD = "cmd";
    public static final String SESSION_ID = "sessionID";
    public static final String REPORTLET = "reportlet";
    public static final String REPORTLETS = "reportlets";
    public static final String VIEWLET = "viewlet";
    public static final String VIEWLETS = "viewlets";

    /** Every server parameter name. */
    public static final String[] ALL = {
            OP, "op_", CMD, SESSION_ID, REPORTLET, REPORTLETS, VIEWLET, VIEWLETS,
            "fine_api_v_json", "__cumulatepagenumber__", "__cutpage__", "__cache__", "__cluster_rd_share"
    };

    private ParameterConstants() {
    }
}
