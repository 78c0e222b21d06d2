/*
 * Handles form widget interaction POSTs by passing the request, the response and the request's
 * session ID to a FormSourceCMD receiver; login is not required. The static initializer rejects a
 * missing license, or one whose getter-style public methods are not native, and that stops the
 * class from initialising.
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
import com.fr.web.core.action2.FormSourceCMD;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 表单控件获取值动作
 *
 */
@Controller
@RequestMapping(value = "/view/form")
public class FormGetSourceValueService {

    /**
     * One receiver per controller instance is shared by all requests.
     */
    private RequestCMDReceiver requestCMDReceiver = new FormSourceCMD();

    static {
        // Runs once at class initialisation. A thrown RuntimeException makes the controller
        // unusable.
        checkFormGetSourceValueLicense();
    }

    public FormGetSourceValueService(){
    }
    @RequestMapping(value = "/widget/interact", method = RequestMethod.POST)
    @ResponseBody
    @LoginStatusChecker(required = false)
    public void getSourceValue(HttpServletRequest req,  HttpServletResponse res) throws Exception {

        // The session ID is read from request parameters and passed on without any check.
        String sessionID = NetworkHelper.getHTTPRequestSessionIDParameter(req);

        requestCMDReceiver.actionCMD(req, res, sessionID);
    }

    // 校验许可证对象：其取值类方法必须为 native，否则视为非法
    private static void checkFormGetSourceValueLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            Method[] methods = license.getClass().getMethods();
            String[] keys = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
            Method[] methodList = methods;
            int length = methods.length;

            for (int i = 0; i < length; ++i) {
                Method method = methodList[i];
                String name = method.getName();
                // For example, a non-native isTrial-style method or a non-native signature method
                // throws, while getJSONObject and the native getClass pass.
                if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(keys, name)) && !Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + '.');
                }
            }

        }
    }
}
