/*
 * Handles the json command by passing the session id, request and response to PageJsonService for
 * page output. It does this only when the MobileShow function is supported; otherwise it throws
 * RegistEditionException for that function. Class initialization runs the license check.
 */
package com.fr.web.core.action2;

import com.fr.license.exception.RegistEditionException;
import com.fr.license.function.VT4FR;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MobileJsonAction extends ActionNoSessionCMD {
	
    /*
     * LICENSE 控制
     */
    static {
        checkLicense();
    }
    
    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
    	// Checked on every request before any output, so an unsupported edition never reaches
    	// PageJsonService.
    	if (!VT4FR.MobileShow.isSupport()) {
    		throw new RegistEditionException(VT4FR.MobileShow);
    	}

		PageJsonService.getInstance().outputPage(sessionID, req, res);
    }
    
    public String getCMD() {
        return "json";
    }
    
    // ///////LICENSE 控制
    private static void checkLicense() {
        // Throws for a missing license, or for a license class whose public non-native methods
        // include a name beginning with is, get or max or listed in names. getJSONObject is
        // ignored.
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
