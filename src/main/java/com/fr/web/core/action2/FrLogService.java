/*
 * Serves the "fr_log" web op: each request must come from the root manager before it is handed to
 * a fixed set of log, parameter and error commands. When the class loads, it checks that a license
 * object exists and that its accessor-like methods are native, and fails otherwise.
 */
package com.fr.web.core.action2;

import com.fr.decision.webservice.v10.login.LoginService;
import com.fr.general.ComparatorUtils;
import com.fr.general.Inter;
import com.fr.privilege.PrivilegeManager;
import com.fr.privilege.PrivilegeManagerProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.fun.impl.NoSessionIDService;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.WebActionsDispatcher;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FrLogService extends NoSessionIDService {
    /**
     * One array per service instance, passed whole to the dispatcher on every request that passes
     * the root check.
     */
    private ActionNoSessionCMD[] commands = new ActionNoSessionCMD[]{
            new LogManagerAction(),
            new EmbeddedReportletAction(),
            new FgParamExeCMD(),
            new LogLevelCMD(),
            new ParamExpAction(),
            new LogPrintAction(),
            new ParamPrintLogAction(),
            new ErrorReportletAction(),
            new ErrorInfoAction(),
            new LogConfigAction(),
            new LogConfigAction2()
    };

    public FrLogService() {
    }

    @Override
    public String actionOP() {
        return "fr_log";
    }

    @Override
    public void process(HttpServletRequest req, HttpServletResponse res, String cmd) throws Exception {
        PrivilegeManagerProvider privilegeManager = PrivilegeManager.getProviderInstance();
        String userName = LoginService.getInstance().getCurrentUserNameFromRequest(req);
        // An empty user name fails first, before any comparison. A logged-in user whose name
        // differs from the root manager name also fails, with the localized no-privilege text.
        if (StringUtils.isEmpty(userName) || !ComparatorUtils.equals(userName, privilegeManager.getRootManagerName())) {
            throw new RuntimeException(Inter.getLocText("Fine-Engine_Report_No_Priviledege"));
        }
        WebActionsDispatcher.dealForActionNoSessionIDCMD(req, res, this.commands);
    }

    static {
        // Runs once at class load; a thrown exception surfaces as ExceptionInInitializerError,
        // leaving the class unusable.
        checkLicense();
    }

    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            // getMethods also returns inherited public methods, so members from Object are checked
            // too.
            Method[] methods = license.getClass().getMethods();
            String[] whiteNames = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

            // 除getJSONObject外，is/get/max开头或列表中的方法都必须是native方法
            for (Method method : methods) {
                String name = method.getName();
                // Example: getClass matches the "get" prefix but passes because it is native,
                // while a non-native getDeadline would throw.
                if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(whiteNames, name)) && !Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }

        }
    }
}
