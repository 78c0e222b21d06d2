/*
 * Answers a request with a JavaScript snippet that stores the edit configuration of one report of
 * a session in a global array. actionCMD looks up the session, picks the sheet through
 * getTargetWorkBook using the same reportIndex parameter, and streams the sheet's DOM optimizer
 * output as the value of that array element. A static initializer runs checkLicense when the class
 * is initialized, so a missing or non-conforming license makes the class unusable.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.ResourceHelper;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;
import com.fr.write.cal.WriteWorkSheet;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 根据填报组件来获取对应的组件配置.
 */
public class EditorConfigCMD extends ActionNoSessionCMD {

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        //读取当前的 session
        ReportSessionIDInfor sessionIDInfor = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        // reportIndex defaults to 0 when the parameter is absent; getTargetWorkBook reads it again
        // with the same default, so the array slot written matches the sheet chosen.
        int workBookIndex = WebUtils.getHTTPRequestIntParameter(req, "reportIndex", 0);
        // With no matching session nothing is written and the response body stays empty.
        if (sessionIDInfor != null) {
            WriteWorkSheet writeWorkSheet = getTargetWorkBook(req, sessionIDInfor);
            //设置返回的参数类型为javascript.
            PrintWriter writer = ResourceHelper.createJSWriter(res);
            // The array is created only if it does not exist yet, so configurations stored by
            // earlier responses for other indexes are kept. For reportIndex 2 the output is
            // _g().editConfig=_g().editConfig||[];_g().editConfig[2]= followed by the optimizer's
            // JavaScript and a semicolon.
            writer.write("_g()." + "editConfig=_g().editConfig||[];");
            String wbVariable = "_g().editConfig" + "[";
            wbVariable += workBookIndex;
            wbVariable += "]=";
            writer.write(wbVariable);


            // The optimizer's output becomes the right-hand side of the assignment written just
            // before, so nothing may be written between these two steps.
            writeWorkSheet.getDomOptimizer().writeJS(writer);
            writer.write(";");
            writer.flush();
            writer.close();
        }
    }

    private WriteWorkSheet getTargetWorkBook(HttpServletRequest req, ReportSessionIDInfor sessionIDInfor) {
        // The cast assumes the report at that index is a WriteWorkSheet; any other report type
        // fails with ClassCastException.
        return (WriteWorkSheet) sessionIDInfor.getReport2Show(WebUtils.getHTTPRequestIntParameter(req, "reportIndex", 0));
    }

    /**
     * 返回执行的命令名词
     *
     * @return 命令名称
     */
    public String getCMD() {
        return "getEditorConfig";
    }

    static {
        // Runs once, at class initialization; an exception here fails initialization and the
        // command class cannot be used.
        checkLicense();
    }

    /**
     * Rejects the current license unless each public accessor-like method on its runtime class is
     * native. Methods starting with is, get or max, or named in banned, must carry the native
     * modifier; getJSONObject is exempt. getMethods also returns inherited public methods, so
     * those are checked too.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();
        String[] banned = {"signature", "deadline", "companyName", "projectName",
                "templateEncryptionKey"};
        for (Method m : methods) {
            String methodName = m.getName();
            if (methodName.equals("getJSONObject")) {
                continue;
            }
            if (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") ||
                    ArrayUtils.contains(banned, methodName)) {
                // only native accessors are allowed
                if (!Modifier.isNative(m.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
