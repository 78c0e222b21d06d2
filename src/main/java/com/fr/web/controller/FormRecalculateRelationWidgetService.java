/*
 * Handles POST requests at /view/form/recalculate/element/title, with login not required, by
 * passing the request, the response and the request's session ID to an ElementTitleRecalcAction.
 * Loading the class first runs checkLicense, so the controller can only initialize when a license
 * object is present and passes the native-method test.
 */
package com.fr.web.controller;

import com.fr.data.NetworkHelper;
import com.fr.decision.webservice.annotation.LoginStatusChecker;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.RequestCMDReceiver;
import com.fr.third.springframework.stereotype.Controller;
import com.fr.third.springframework.web.bind.annotation.RequestMapping;
import com.fr.third.springframework.web.bind.annotation.RequestMethod;
import com.fr.third.springframework.web.bind.annotation.ResponseBody;
import com.fr.web.core.action2.ElementTitleRecalcAction;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@Controller
@RequestMapping("/view/form")
public class FormRecalculateRelationWidgetService {

	/**
	 * One receiver is created per controller instance and shared by every request that instance
	 * serves.
	 */
	private RequestCMDReceiver requestCMDReceiver = new ElementTitleRecalcAction();
	
	@RequestMapping(value = "/recalculate/element/title", method = RequestMethod.POST)
	@ResponseBody
	@LoginStatusChecker(required = false)
	public void recalculateECTitle(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The session ID is read from the request and passed on as is; nothing here checks that
        // the session exists.
        String sessionID = NetworkHelper.getHTTPRequestSessionIDParameter(request);
		requestCMDReceiver.actionCMD(request, response, sessionID);
	}

	/**
	 * Throws if no license is loaded, or if any public method named with an is, get or max prefix,
	 * or named in reservedMethods, is not native; getJSONObject is exempt.
	 */
	private static void checkLicense() {
        License licenseInstance = FRCoreContext.getLicense();
        if (licenseInstance == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = licenseInstance.getClass().getMethods();

        String[] reservedMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for (Method method : methods) {
            String methodName = method.getName();
            if (methodName.equals("getJSONObject")) {
                continue;
            }
            if (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(reservedMethods, methodName)) {
                if (!Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + licenseInstance.getClass().getName() + ".");
                }
            }
        }
    }

    static {
        // An exception thrown here surfaces as ExceptionInInitializerError, and the class stays
        // uninitialized for any later use.
        checkLicense();
    }

}
