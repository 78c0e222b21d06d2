package com.fr.report.mobile;

/**
 * Stand-in for the maker's mobile view settings of a template book.
 */
public class ReportMobileAttr implements Cloneable {

    /** Adds the mobile settings to the JSON object: this stand-in holds none, so it adds nothing. */
    public void createJSONConfig(com.fr.json.JSONObject jo) {
    }
}
