/*
 * Routes requests for the op fr_email to a fixed set of five command receivers. It does this by
 * passing the cmd value and the receiver array to the shared dispatcher.
 */
package com.fr.web.core.action2;

import com.fr.page.web.EmailDealWithAction;
import com.fr.page.web.EmailGetContactsNameAction;
import com.fr.page.web.EmailGetDepartmentsAction;
import com.fr.page.web.EmailGetRolesAction;
import com.fr.page.web.EmailSentAction;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.fun.Service;
import com.fr.stable.web.RequestCMDReceiver;
import com.fr.web.core.WebActionsDispatcher;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 邮件发送后台接口
 *         这里目前包含邮件发送和获取联系人历史信息的功能
 */
public class EmailActionService implements Service {

    static {
        // Runs the license check once, when the class is loaded.
        verifyLicense();
    }

    /**
     * Created once per service instance, and the same array is handed to the dispatcher on every
     * call, so a new command needs its receiver added here.
     */
    private RequestCMDReceiver[] receivers = new RequestCMDReceiver[]{
    		new EmailDealWithAction(),
            new EmailSentAction(),
            new EmailGetContactsNameAction(),
            new EmailGetRolesAction(),
            new EmailGetDepartmentsAction()

    };

    @Override
    public String actionOP() {
        // The op name this service answers.
        return "fr_email";
    }

    @Override
    public void process(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, String op, String cmd) throws Exception {
        // The op argument is not used; only cmd is passed on to select among the receivers.
        WebActionsDispatcher.dealForActionCMD(httpServletRequest, httpServletResponse, cmd, this.receivers);
    }

    /**
     * Throws unless a license exists and all of its public is, get and max methods, plus the five
     * named methods, are native; getJSONObject is excepted.
     */
    private static void verifyLicense() {
        License tl = FRCoreContext.getLicense();
        if (tl != null) {
            Method[] methods = tl.getClass().getMethods();
            String[] methodNames = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
            for (Method m : methods) {
                String name = m.getName();
                if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(methodNames, name))) {
                    if (!Modifier.isNative(m.getModifiers())) {
                        throw new RuntimeException("Illegal license object " + tl.getClass().getName() + ".");
                    }
                }
            }
        } else {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
    }
}
