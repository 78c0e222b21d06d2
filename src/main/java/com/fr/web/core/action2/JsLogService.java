/*
 * Serves the js_log op without a session ID by handing each request and its fixed array of actions
 * to WebActionsDispatcher. A license check runs when the class loads.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.fun.impl.NoSessionIDService;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.WebActionsDispatcher;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 处理op为js_log的请求, 不需要sessionID
 */
public class JsLogService extends NoSessionIDService {

    /**
     * LogJsErrorAction is the only entry, and the same array is passed to the dispatcher on every
     * request.
     */
    private ActionNoSessionCMD[] actions = new ActionNoSessionCMD[]{
            new LogJsErrorAction()

    };

    static{
    	checkLicense();
    }
    @Override
    public void process(HttpServletRequest req, HttpServletResponse resp, String clientid) throws Exception {
        // The clientid argument is not passed on; only the request, the response and the actions
        // reach the dispatcher.
        WebActionsDispatcher.dealForActionNoSessionIDCMD(req, resp, actions);
    }

    /**
     * OP的值
     *
     * @return op的值
     */
    @Override
    public String actionOP() {
        return "js_log";
    }
    
    /**
     * Throws if no License is set. It also throws if any public method of the license class is
     * non-native while named is*, get* or max*, or is one of the ns names. getJSONObject is
     * allowed.
     */
    private static void checkLicense() {
        License ll = FRCoreContext.getLicense();
        if (ll == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Class<?> lc = ll.getClass();
        Method[] ms = lc.getMethods();
        String[] ns = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for(Method m : ms) {
            String n = m.getName();
            if (!n.equals("getJSONObject") &&
                    (n.startsWith("is") || n.startsWith("get") || n.startsWith("max") || ArrayUtils.contains(ns, n)) &&
                    !Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + ll.getClass().getName() + ".");
            }
        }
    }
}
