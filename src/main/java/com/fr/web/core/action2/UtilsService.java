/*
 * Serves the "fr_utils" op for root users only. process checks root privilege first and then gives
 * the request to WebActionsDispatcher together with the command array. Loading the class runs the
 * license check.
 */
package com.fr.web.core.action2;

import com.fr.privilege.PrivilegeManager;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.fun.impl.NoSessionIDService;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.WebActionsDispatcher;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UtilsService extends NoSessionIDService {

    /**
     * Seven commands are created per service instance; creating ReportletsTreeCMD also initializes
     * that class and runs its own license check.
     */
    private ActionNoSessionCMD[] commands = new ActionNoSessionCMD[]{
        new TableDataNameAction(),
        new TableDataColumnAction(),
        new FontListAction(),
        new ReportletsTreeCMD(),
        new GcAction(),
        new ReportParamCMD(),
        new LicenseRemoveCMD(),};

    public UtilsService() {
    }

    static{
        verifyLicense();
    }
    public String actionOP() {
        return "fr_utils";
    }

    public void process(HttpServletRequest req, HttpServletResponse res, String tid) throws Exception {
        // Utils功能要求一定是root权限的用户才能操作
        if (!PrivilegeManager.checkIsRoot(req, res)) {
            return;
        }
        WebActionsDispatcher.dealForActionNoSessionIDCMD(req, res, this.commands);
    }

    // 许可证对象的取值方法必须为native，否则视为非法
    private static void verifyLicense() {
        License license= FRCoreContext.getLicense();

        if(license == null){
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        // A missing license, or a getter-like public method that is not native, makes class
        // loading throw.
        Method[] methods = license.getClass().getMethods();

        String[] exceptionList = new String[]{
                "signature","deadline",
                "companyName","projectName",
                "templateEncryptionKey"
        };

        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            String methodName = method.getName();

            if (methodName.equals("getJSONObject")){
                continue;
            }

            if((methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(exceptionList, methodName))
                    && !Modifier.isNative(method.getModifiers())){
                throw new RuntimeException("Illegal license object "
                        + license.getClass().getName() + ".");
            }
        }
    }
}
