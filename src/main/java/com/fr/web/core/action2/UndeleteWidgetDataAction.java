/*
 * Handles the "undelete_w_data" command. It resolves the report session from the ID passed as
 * cmdInfo and hands the request to WriteOperationHelper.deleteRecord with its flag set to false.
 * An unknown session is reported through the shared error handler. A license check runs when the
 * class is loaded.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 用于撤销删除目标参数记录
 *
 */

public class UndeleteWidgetDataAction extends ActionNoSessionCMD {

    static {
        checkLicense();
    }

    /**
     * 获取命令
     *
     * @return 命令
     */

    public String getCMD() {
        return "undelete_w_data";
    }

    /**
     * 动作
     *
     * @param req     请求
     * @param res     响应
     * @param cmdInfo 命令参数
     */

    public void actionCMD(HttpServletRequest req, HttpServletResponse res,
                          String cmdInfo) throws Exception {
        // cmdInfo is used directly as the session ID.
        ReportSessionIDInfor si = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(cmdInfo, ReportSessionIDInfor.class);
        if (si == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + getCMD() + "\", SessionID: \"" + cmdInfo + "\" not exist.");
            return;
        }
        // All further work and the response come from WriteOperationHelper.deleteRecord, called
        // with false as its last argument.
        WriteOperationHelper.deleteRecord(si, req, res, false);
    }

    /**
     * Throws if the license is null, or if any public is/get/max or key-named method of its class,
     * other than getJSONObject, is not native.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();
        String[] keyMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils
                    .contains(keyMethods, name)) && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
