/*
 * Serves the "page_setup_dialog" command by filling the page setup HTML template with the session
 * ID and a report index taken from the request. A license check runs once when the class loads.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PageSetupDialogAction extends ActionNoSessionCMD {

	static {
        // Executes at class initialization; an exception here prevents the action from being
        // created.
        checkLicense();
	}

    public String getCMD() {
    	return "page_setup_dialog";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
         Map inject = new HashMap();
         // Integer.parseInt throws NumberFormatException for a missing or non-numeric reportIndex,
         // so such a request fails before any template is written.
         int reportIndex = Integer.parseInt(WebUtils.getHTTPRequestParameter(req, "reportIndex"));
         inject.put("sessionID", sessionID);
         // The parsed index is stored as an Integer object, and sessionID is passed through
         // without a session lookup.
         inject.put("reportIndex", new Integer(reportIndex));
         // The template reads both injected keys and the result is written straight to the
         // response.
         WebUtils.writeOutTemplate("/com/fr/web/core/dialog/pageSetup.html", res, inject);
    }
    
    /*
     * 校验license对象: 除getJSONObject外, is/get/max开头及指定名称的方法必须是native方法
     */
    private static void checkLicense() {
		License license = FRCoreContext.getLicense();
    	if (license == null) {
    		throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
    	}
        Method[] methods = license.getClass().getMethods();
        String[] expiredKeys1 = new String [] {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for(int i = 0; i < methods.length; i++){
        	String methodName = methods[i].getName();
        	// The failing condition is: not getJSONObject, is, get or max prefix or a listed name,
        	// and not native.
        	boolean expired = !"getJSONObject".equals(methodName) && (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(expiredKeys1, methodName)) && !Modifier.isNative(methods[i].getModifiers());
        	
        	
        	if(!expired){
        		continue;
        	}
        	throw new RuntimeException("Illegal license object "+license.getClass().getName()+"." );
        }
	}
}
