/*
 * Handles the "view_group_gettype" command. It finds the analysis box addressed by the request in
 * a report session, looks up the box's filter cell holders in the session attribute
 * "fr_analy_filterinfo", and returns the value type of the first holder's target as JSON. Formula
 * holders are resolved through their result. A static initializer runs a license check at class
 * load.
 */
package com.fr.web.core.action2;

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
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ViewGroupTypeAction extends AnalysisBoxHelper implements ActionCMD {

    @Override
    public String getCMD() {
        return "view_group_gettype";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        ReportSessionIDInfor sessionInfo = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID,
                ReportSessionIDInfor.class);
        if (sessionInfo == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + getCMD() + "\", SessionID: \"" + sessionID
                    + "\" not exist.");
            return;
        }

        // getAnalysisBox is inherited from AnalysisBoxHelper. A null result produces the "Wrong
        // Submit Info!" error reply instead of a type.
        BoxElementBox box = getAnalysisBox(req, sessionInfo);

        JSONObject json = new JSONObject();
        PrintWriter pw = WebUtils.createPrintWriter(res);
        if (box == null) {
            json.put("error", "Wrong Submit Info!");
        } else {
            try {
                // The attribute is a map keyed by box whose values are CellElementHolder arrays.
                // When the map, the entry or the array is missing or empty, the reply is an empty
                // JSON object.
                Map boxFilterInfo = (Map) sessionInfo.getAttribute("fr_analy_filterinfo");
                if (boxFilterInfo != null) {
                    CellElementHolder[] holders = (CellElementHolder[]) boxFilterInfo.get(box);
                    if (!ArrayUtils.isEmpty(holders)) {
                        // Only the first holder decides the type, so boxes whose holders mix types
                        // report the type of holders[0].
                        json.put("type", getValueType(holders[0].getTarget()));
                    }
                }
            } catch (UnsupportedOperationException e) {
                // An UnsupportedOperationException raised during the lookup is reported as the
                // reply's error text instead of propagating.
                json.put("error", e.getMessage());
            }
        }

        pw.write(json.toString());
        pw.flush();
        pw.close();
    }

    // 0: 数字, 1: 日期, 2: 其他
    private static int getValueType(Object value) {
        if (value instanceof Number) {
            return 0;
        } else if (value instanceof Date) {
            return 1;
        } else if (value instanceof FormulaHolder) {
            return getValueType(((FormulaHolder) value).getFormula().getResult());
        } else {
            return 2;
        }
    }

    /**
     * The sessionless variant does nothing and writes no response.
     */
    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
    }

    static {
        verifyLicense2();
    }

    /**
     * Throws on a null license, or on any public non-native license method, other than
     * getJSONObject, that starts with is, get or max or equals one of the listed names.
     */
    private static void verifyLicense2() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();
        String[] blocks = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        String name;
        int modifiers;
        for (Method m : methods) {
            name = m.getName();
            modifiers = m.getModifiers();
            if (name.equals("getJSONObject"))
                continue;

            if ((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") ||
                    ArrayUtils.contains(blocks, name)) && !Modifier.isNative(modifiers)) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
