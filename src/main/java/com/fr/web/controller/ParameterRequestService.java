/*
 * Accepts POSTed parameter submissions at /view/para/{version}/submit and forwards the request,
 * the response and the session ID to a ParameterSubmitAction. The handler reads no parameters
 * itself. The annotations enforce template permission and a cookie-token login before it runs. The
 * class will not initialize unless the license check in its static block passes.
 */
package com.fr.web.controller;

import com.fr.data.NetworkHelper;
import com.fr.decision.webservice.annotation.LoginStatusChecker;
import com.fr.decision.webservice.annotation.TemplateAuth;
import com.fr.decision.webservice.bean.template.TemplateProductType;
import com.fr.decision.webservice.v10.login.TokenResource;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.RequestCMDReceiver;
import com.fr.third.springframework.stereotype.Controller;
import com.fr.third.springframework.web.bind.annotation.RequestMapping;
import com.fr.third.springframework.web.bind.annotation.RequestMethod;
import com.fr.third.springframework.web.bind.annotation.ResponseBody;
import com.fr.web.core.action2.ParameterSubmitAction;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@Controller("parameterRequestService")
@RequestMapping("/view/para/{version}")
public class ParameterRequestService {

	/**
	 * Created once with the controller, so any state it keeps is shared by concurrent requests.
	 */
	private RequestCMDReceiver paramAction = new ParameterSubmitAction();

	/**
	 * 提交参数
	 */
	@RequestMapping(value = "/submit", method = RequestMethod.POST)
	@ResponseBody
	@TemplateAuth(product = TemplateProductType.FINE_REPORT)
	@LoginStatusChecker(tokenResource = TokenResource.COOKIE)
	public void submitParameter(HttpServletRequest req, HttpServletResponse res) throws Exception {
		// The {version} path segment is not read here; only the session ID is passed on.
		String sessionID = NetworkHelper.getHTTPRequestSessionIDParameter(req);
		paramAction.actionCMD(req, res, sessionID);
	}

	private static void checkLicense() {
        License licenseInstance = FRCoreContext.getLicense();
        if (licenseInstance == null) {
            // Thrown when no license is loaded at all, before any method is inspected.
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = licenseInstance.getClass().getMethods();

        String[] reservedMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for (Method method : methods) {
            String methodName = method.getName();
            if (methodName.equals("getJSONObject")) {
                continue;
            }
            // Example: a non-native public isTrial matches the is prefix and throws; a native one
            // passes. A name such as equals matches no rule and is ignored.
            if (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(reservedMethods, methodName)) {
                if (!Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + licenseInstance.getClass().getName() + ".");
                }
            }
        }
    }

    static {
        // A failure here becomes ExceptionInInitializerError, and the submit endpoint never
        // initializes.
        checkLicense();
    }
}
