/*
 * Answers with the sheet-tab position set in the design, written as a bare integer text body. The
 * position is read from the WebWrite of the template's ReportWebAttr in the session's context book
 * when there is one. Otherwise it comes from the global ReportWebAttr, and 3 is written when
 * neither source provides a WebWrite. The static initializer checks the license object when the
 * class loads.
 */
package com.fr.web.core.action2;

import com.fr.base.ConfigManager;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.web.WebWrite;
import com.fr.stable.ArrayUtils;
import com.fr.web.attr.ReportWebAttr;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 获取设计中定义的Sheet位置按钮的位置（上下左右）
 */
public class SheetPositionCMD extends ActionNoSessionCMD {
    static {
        checkLicense();
    }

    @Override
    public String getCMD() {
        return "sheet_position";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {

        // An unknown session ID yields no template attribute, so the global attribute is used.
        ReportSessionIDInfor sessionIDInfor = SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);

        ReportWebAttr sheetPosition = sessionIDInfor == null ? null : sessionIDInfor.getContextBook().getReportWebAttr();
        WebWrite el = null;

        // A template without its own ReportWebAttr falls back to the global attribute.
        if (sheetPosition == null) {
            sheetPosition = (ReportWebAttr) ConfigManager.getProviderInstance().getGlobalAttribute(ReportWebAttr.class);
        }
        if (sheetPosition != null) {
            el = sheetPosition.getWebWrite();
        }

        // When the chosen attribute has no WebWrite, the WebWrite of the global attribute is tried
        // next.
        if (el == null) {
            ReportWebAttr globalReportWebAttr = (ReportWebAttr) ConfigManager.getProviderInstance().getGlobalAttribute(ReportWebAttr.class);
            if ((globalReportWebAttr != null)) {
                el = globalReportWebAttr.getWebWrite();
            }

        }

        //sheet页位置，默认为3
        int position = 3;
        if (el != null) {
            position = el.getSheetPosition();
        }

        PrintWriter pw = WebUtils.createPrintWriter(res);
        // The integer becomes the whole body, for example "3" when nothing is configured.
        pw.write(position + "");

        pw.flush();
        pw.close();

    }


    /**
     * 检验license
     */

    private static void checkLicense() {
        // Applies the same license-object check as the other commands. It is called from the
        // static initializer, so a failure makes the class fail to initialize.
        License license = FRCoreContext.getLicense();

        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();
        String[] keys = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for (Method value : methods) {
            String name = value.getName();
            if (!name.equals("getJSONObject")) {
                if ((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(keys, name))
                        && !Modifier.isNative(value.getModifiers())) {//没有native反而是非法的
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
