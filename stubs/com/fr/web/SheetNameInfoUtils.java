package com.fr.web;

import com.fr.json.JSONArray;
import com.fr.web.core.ReportSessionIDInfor;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the maker's helper of the sheet names a page shows.
 */
public final class SheetNameInfoUtils {

    private SheetNameInfoUtils() {
    }

    /**
     * The names of the session's sheets, in order. Names written as formulas are the report
     * engine's to calculate, so each name is given as the template holds it.
     */
    public static JSONArray recalculateSheetName(HttpServletRequest req, ReportSessionIDInfor sessionIDInfor) {
        JSONArray names = new JSONArray();
        for (int i = 0, count = sessionIDInfor.getReportCount(); i < count; i++) {
            names.put(sessionIDInfor.getReportName(i));
        }
        return names;
    }
}
