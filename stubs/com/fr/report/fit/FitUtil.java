package com.fr.report.fit;

import com.fr.json.JSONObject;
import com.fr.report.report.ResultECReport;
import com.fr.script.Calculator;

/**
 * Stand-in for the maker's helpers of fitting report pages to the browser.
 */
public final class FitUtil {

    private FitUtil() {
    }

    /** The fit settings as JSON (fitStateInPC, fitFont); the defaults for a null attribute. */
    public static JSONObject getFitConfig(ReportFitAttr attr) {
        ReportFitAttr a = attr == null ? new ReportFitAttr() : attr;
        return JSONObject.create().put("fitStateInPC", a.fitStateInPC()).put("fitFont", a.isFitFont());
    }

    /** Whether a report template fits the browser: when its fit state in the PC browser is set (not 0). */
    public static boolean isCptFitInBrowser(ReportFitAttr attr) {
        return attr != null && attr.fitStateInPC() != 0;
    }

    /** Applies the request's fitting settings to the session: fitting is the report engine's, so none are kept here. */
    public static void applyFitPara(javax.servlet.http.HttpServletRequest req, String sessionID) {
    }

    /** Shrinks the sheet's cells to fit the paper: that is the layout engine's. */
    public static void fitResultSheet(Calculator calculator, ResultECReport sheet) {
        throw new UnsupportedOperationException("Fitting a sheet to paper needs the layout engine.");
    }
}
