/*
 * Service for op "reg". Its process method ignores op and cmd, and sends every request an HTTP
 * redirect to the register license page under the rendered servlet URL. A license check runs at
 * class load.
 */
package com.fr.web.core.action2;

import com.fr.base.TemplateUtils;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.fun.Service;
import com.fr.stable.web.RequestCMDReceiver;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RegisterRedirectService implements Service {
    /**
     * These receivers are never passed to a dispatcher here; process only redirects.
     */
    private RequestCMDReceiver[] receivers = { new LicenseInfoAction(),
            new LicenseUploadAction() };

    static {
        checkLicense();
    }

    /**
     * 服务的动作。
     * @return 动作
     */
    public String actionOP() {
        return "reg";
    }

    /**
     * 处理动作。
     * @param req 请求
     * @param res 响应
     * @param op op
     * @param cmd cmd
     * @throws Exception 如果有异常
     */
    public void process(final HttpServletRequest req,
                        final HttpServletResponse res, final String op, final String cmd)
            throws Exception {
        // The ${fineServletURL} placeholder is rendered by TemplateUtils. For example, a rendered
        // value of "/webroot/decision" redirects to "/webroot/decision/v10/register/info/license".
        res.sendRedirect(TemplateUtils.render("${fineServletURL}") + "/v10/register/info/license");
    }

    /**
     * Throws when no license is loaded, or when any public is/get/max or key-named method of the
     * license class, apart from getJSONObject, is not native.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();
        String[] keyMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            if (!name.equals("getJSONObject")
                    && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils
                    .contains(keyMethods, name)) && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
