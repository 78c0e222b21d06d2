/*
 * Handles undelete_w_data for report sessions. It looks up the ReportSessionIDInfor for the
 * session id and hands it, with the request and response, to WriteOperationHelper.undelete. A
 * session id with no matching entry gets an error response reporting a time-out, and processing
 * stops there. The license check runs when the class is initialized.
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

public class UndeleteDataAction extends ActionNoSessionCMD {
    
    /*
     * LICENSE 控制
     */
    static {
        checkLicense();
    }
    
    @Override
    public String getCMD() {
        return "undelete_w_data";
    }
    
    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        ReportSessionIDInfor repInfo = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        
        // Example message: Reportlet SessionID: "abc" time out.; WriteOperationHelper is not
        // called in this case.
        if (repInfo == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "Reportlet SessionID: \"" + sessionID + "\" time out.");
            return;
        }

        WriteOperationHelper.undelete(repInfo, req, res);
    }
    
    // ///////LICENSE 控制
    private static void checkLicense() {
        // Throws when FRCoreContext returns null, or when the license class has any public
        // non-native method whose name has an is, get or max prefix or equals an entry of names.
        // getJSONObject is left out of the test.
        License license = FRCoreContext.getLicense();
        if (null == license) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();
        
        String[] names = new String[] {
            "signature",
            "deadline",
            "companyName",
            "projectName",
            "templateEncryptionKey"
        };

        for (Method method : methods) {
            String name = method.getName();
            if (name.equals("getJSONObject")) {
                continue;
            }
            if ((name.startsWith("is")
                    || name.startsWith("get")
                    || name.startsWith("max")
                    || ArrayUtils.contains(names, name))
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException(
                        "Illegal license object "
                        + license.getClass().getName()
                        + ".");
            }
        }
    }
}
