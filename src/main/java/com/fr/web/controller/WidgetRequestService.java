/*
 * Answers POST /view/widget/{version}/data by setting the JSON content type and handing the
 * request, the response and the session ID to a ReportDataReceiver. The annotations enforce
 * template permission and a cookie-token login beforehand. The class's own license check runs at
 * initialization. Reading CONTENT_TYPE can also trigger the check in ViewRequestConstants on first
 * use.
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
import com.fr.web.core.action2.ReportDataReceiver;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@Controller("widgetRequestService")
@RequestMapping("/view/widget/{version}")
public class WidgetRequestService {

	/**
	 * A single receiver per controller instance, shared by all concurrent widget requests.
	 */
	private RequestCMDReceiver widgetAction = new ReportDataReceiver();
	
	@RequestMapping(value = "/data", method = RequestMethod.POST)
	@ResponseBody
	@TemplateAuth(product = TemplateProductType.FINE_REPORT)
	@LoginStatusChecker(tokenResource = TokenResource.COOKIE)
	public void getWidgetData(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // Set before delegating so the content type is already in place when the receiver writes
        // the body; reading it first initializes ViewRequestConstants if needed.
        res.setContentType(ViewRequestConstants.CONTENT_TYPE);
		// Taken from the request parameters; the {version} segment is not used.
		String sessionID = NetworkHelper.getHTTPRequestSessionIDParameter(req);
		widgetAction.actionCMD(req, res, sessionID);
	}

    /**
     * Rejects a null license, and any license class whose public is, get or max-prefixed or
     * reserved-named methods are not all native; getJSONObject is exempt.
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
        // Runs once when the class loads; a failure makes the widget data endpoint unreachable.
        checkLicense();
    }

}
