/*
 * Handles POSTs that pre-execute form elements by passing the request, the response and the
 * request's session ID to a PreExecuteElementsAction receiver; login is optional per the
 * annotation. The static initializer throws when there is no license, or when a public
 * getter-style or key-named method of the license class is not native, and that prevents the
 * controller from being initialised.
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
import com.fr.web.core.action2.PreExecuteElementsAction;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@Controller
@RequestMapping(value = "/view/form")
public class FormPreExecuteElementsService {
    /**
     * Created with each controller instance and reused by every request to it.
     */
    private RequestCMDReceiver requestCMDReceiver = new PreExecuteElementsAction();

    static {
        // Runs once at class initialisation. A thrown RuntimeException makes the controller
        // unusable.
        checkFormPreExecuteElementsLicense();
    }

    public FormPreExecuteElementsService() {
    }

    @RequestMapping(
            value = "/pre/execute/elements",
            method = RequestMethod.POST
    )
    @ResponseBody
    @LoginStatusChecker(
            required = false
    )
    public void preExecuteElements(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // The session ID comes from request parameters; the receiver finds the session itself.
        String sessionID = NetworkHelper.getHTTPRequestSessionIDParameter(req);

        requestCMDReceiver.actionCMD(req, res, sessionID);
    }

    // 校验许可证对象：其取值类方法必须为 native，否则视为非法
    private static void checkFormPreExecuteElementsLicense() {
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
                // A non-native method named deadline, or one starting with get, is or max, throws.
                // Methods such as toString, and the native getClass, pass.
                if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(keys, name)) && !Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + '.');
                }
            }

        }
    }
}
