/*
 * Command "view_get_filter_item" answers with the filter items of one analysis box as JSON. The
 * reply holds the indices of marked entries, the smallest and largest target values as start and
 * end, and an items list when the entries hold formulas. The entries come from a session attribute
 * map keyed by box. A static license check runs when the class is first initialised.
 */
package com.fr.web.core.action2;

import com.fr.base.Utils;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.core.box.BoxElementBox;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ViewFilterItemAction extends AnalysisBoxHelper implements ActionCMD {

    public ViewFilterItemAction() {
    }

    @Override
    public String getCMD() {
        return "view_get_filter_item";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        // An unknown session ID is reported through the error handler, and the method returns
        // before any output writer is created.
        ReportSessionIDInfor sessionIDInfor = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        if (sessionIDInfor == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + getCMD() + "\", SessionID: \"" + sessionID + "\" not exist.");
            return;
        }

        BoxElementBox blb  = getAnalysisBox(req, sessionIDInfor);
        JSONObject jsonRet = new JSONObject();
        PrintWriter writer = WebUtils.createPrintWriter(res);
        // A null box yields {"error":"Wrong Submit Info!"} instead of items.
        if (blb == null) {
            jsonRet.put("error", "Wrong Submit Info!");
        } else {
            try {
                // Without the "fr_analy_filterinfo" attribute, or with no entry for this box, the
                // reply is an empty JSON object.
                Map fi = (Map) sessionIDInfor.getAttribute("fr_analy_filterinfo");
                if (fi != null) {
                    CellElementHolder[] ceh = (CellElementHolder[]) ((CellElementHolder[]) fi.get(blb));
                    if (!ArrayUtils.isEmpty(ceh)) {
                        JSONArray marked = new JSONArray();
                        Object start = null, end = null;
                        // Collects marked indices and tracks min and max over targets that are not
                        // FormulaHolder. For example, targets 3, 7, 5 with index 1 marked give
                        // fitems [1], start 3 and end 7.
                        for (int i = 0; i < ceh.length; i++) {
                            if (ceh[i].isMarked())
                                marked.put(i);
                            Object ob = ceh[i].getTarget();
                            if (!(ob instanceof FormulaHolder)) {
                                start = start == null ? ob : Utils.min(ob, start);
                                end = end == null ? ob : Utils.max(ob, end);
                            }
                        }
                        jsonRet.put("fitems", marked);
                        // Only the first entry's type is checked. When it holds a formula, every
                        // entry is listed, and min and max are widened with the formula results.
                        if (ceh[0].getTarget() instanceof FormulaHolder) {
                            JSONArray items = new JSONArray();
                            for (int i = 0; i < ceh.length; i++) {
                                CellElementHolder chd = ceh[i];
                                Object ob = chd.getTarget();
                                if (ob instanceof FormulaHolder)
                                    ob = ((FormulaHolder) ob).getFormula().getResult();
                                // Each item's value is its array index, its text is the target or
                                // formula result, and its count is the number of cell elements it
                                // covers.
                                items.put(new JSONObject().put("value", i).put("text", ob).put("count", chd.getCellElements().length));
                                start = start == null ? ob : Utils.min(ob, start);
                                end = end == null ? ob : Utils.max(ob, end);
                            }
                            jsonRet.put("items", items);
                        }

                        // Timestamps are turned into plain Date objects with the same milliseconds
                        // before being put into the JSON.
                        if (start instanceof Timestamp) start = new Date(((Timestamp) start).getTime());
                        if (end instanceof Timestamp) end = new Date(((Timestamp) end).getTime());
                        jsonRet.put("start", start);
                        jsonRet.put("end", end);

                    }
                }

            } catch (UnsupportedOperationException unSupportExec) {
                jsonRet.put("error", unSupportExec.getMessage());
            }
        }
        writer.write(jsonRet.toString());
        writer.flush();
        writer.close();
    }

    /**
     * The two-argument overload does nothing.
     */
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {

    }

    static {
        // Runs once at class initialisation; a throw here makes the class fail to load.
        checkLicense();
    }

    /**
     * Throws unless every public is, get or max method on the license, or any method named in acc,
     * is native; getJSONObject is exempt.
     */
    private static void checkLicense() {
        License coreLic = FRCoreContext.getLicense();
        if (coreLic == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] milist = coreLic.getClass().getMethods();
        String[] acc = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : milist) {
            String name = m.getName();
            if (name.equals("getJSONObject") || !name.startsWith("is") && !name.startsWith("get") && !name.startsWith("max") && !ArrayUtils.contains(acc, name)
                    || Modifier.isNative(m.getModifiers())) {
                continue;
            }
            throw new RuntimeException("Illegal license object " + coreLic.getClass().getName() + ".");
        }
    }
}
