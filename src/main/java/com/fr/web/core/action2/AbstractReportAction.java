/*
 * Gives report request handlers shared lookups for session state and report pages, and stops the
 * class from loading unless the current license passes a reflective check. getReportPage reads the
 * page number from the request and passes it to getReportPageByNumber, which asks the session info
 * for that page. A subclass that overrides getReportPageByNumber therefore changes both entry
 * points. The static initializer runs the check once, when the class is first initialized.
 */
package com.fr.web.core.action2;

import com.fr.page.ReportPageProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;

public class AbstractReportAction {
	
    static {
        // If checkLicense throws, class initialization fails and later uses of the class fail too.
        checkLicense();
    }

    protected ReportSessionIDInfor getReportSessionInfor(String sessionID) {
        return (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
    }
    
    protected ReportPageProvider getReportPage(HttpServletRequest req,ReportSessionIDInfor reportSessionIDInfo){
    	int pageNum = WebUtils.receivePageNumber(req);
    	return getReportPageByNumber(req, reportSessionIDInfo, pageNum);
    }
    
    protected ReportPageProvider getReportPageByNumber(HttpServletRequest req,ReportSessionIDInfor reportSessionIDInfo, int pageIdx){
    	return reportSessionIDInfo.getReportPage(pageIdx);
    }
    
    /**
     * Throws a RuntimeException when no license is registered. It also throws when the license
     * class exposes a public, non-native method whose name starts with is, get or max, or equals
     * an entry in names. getMethods includes inherited public methods, and getJSONObject is the
     * only name exempted.
     */
    private static void checkLicense() {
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
            // Example: a non-native public getDeadline fails the check because of the get prefix,
            // while Object's getClass also starts with get but is native, so it passes.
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
