/*
 * Serves every path under /view/report by calling the inherited preview with REPORT_VIEW_PATH. The
 * annotations require template permission and a cookie-token login, and mark the response for
 * resource caching. The license check in the static initializer must pass before the controller
 * can be used.
 */
package com.fr.web.controller;

import com.fr.decision.webservice.annotation.LoginStatusChecker;
import com.fr.decision.webservice.annotation.TemplateAuth;
import com.fr.decision.webservice.bean.template.TemplateProductType;
import com.fr.decision.webservice.v10.login.TokenResource;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.third.springframework.stereotype.Controller;
import com.fr.third.springframework.web.bind.annotation.RequestMapping;
import com.fr.third.springframework.web.bind.annotation.ResponseBody;
import com.fr.web.cache.ResourceCache;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@Controller("reportRequestService")
@RequestMapping("/view/report")
public class ReportRequestService extends BaseRequestService {

	@RequestMapping(value = "/**")
	@ResponseBody
	@TemplateAuth(product = TemplateProductType.FINE_REPORT)
	@LoginStatusChecker(tokenResource = TokenResource.COOKIE)
	@ResourceCache
	public void preview(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// REPORT_VIEW_PATH equals this class's own mapping prefix and is inlined as a compile-time
		// constant.
		preview(request, response, ViewRequestConstants.REPORT_VIEW_PATH);
	}

	private static void checkLicense() {
        License licenseInstance = FRCoreContext.getLicense();
        if (licenseInstance == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = licenseInstance.getClass().getMethods();

        String[] reservedMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for (Method method : methods) {
            String methodName = method.getName();
            // Exempt from the test, since its get prefix would otherwise require it to be native.
            if (methodName.equals("getJSONObject")) {
                continue;
            }
            // Checks names only by prefix, so any public method starting with is, get or max,
            // inherited ones included, must be native or the check throws.
            if (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(reservedMethods, methodName)) {
                if (!Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + licenseInstance.getClass().getName() + ".");
                }
            }
        }
    }

    static {
        // Executed once on class initialization; an exception leaves the class unusable for later
        // requests.
        checkLicense();
    }

}
