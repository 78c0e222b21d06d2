/*
 * Singleton service registered under the op name fr_base that passes each request, with its
 * receivers array, to WebActionsDispatcher. The receivers array currently holds only the formula
 * evaluation command. The static block checks the license before creating the instance. If the
 * check fails, class initialization aborts and getInstance can never return a service.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.fun.impl.NoOPService;
import com.fr.stable.web.RequestCMDReceiver;
import com.fr.web.core.WebActionsDispatcher;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ActionDispatchService extends NoOPService {
    
    /**
     * Assigned once in the static initializer, only after checkLicense returns.
     */
    private static ActionDispatchService instance;
    
    static {
        checkLicense();
        // Runs after checkLicense, so no instance exists unless the check passed.
        instance = new ActionDispatchService();
    }

    /**
     * Instance field, filled when the constructor runs; creating EvaluateFormulaAction here also
     * triggers that class's own license check if it is not yet initialized.
     */
    private RequestCMDReceiver[] receivers = {
            new EvaluateFormulaAction()
    };
    
    /**
     * Private, so the static initializer is the only place an instance is made.
     */
    private ActionDispatchService() {
        
    }
    
    public static ActionDispatchService getInstance() {
        return instance;
    }
    
    @Override
    public String actionOP() {
    	return "fr_base";
    }
    
    @Override
    public void process(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        // The sessionID is passed on unchanged; this service keeps no per-request state.
        WebActionsDispatcher.dealForActionCMD(req, res, sessionID, receivers);
    }
    
    // ///////LICENSE 控制
    private static void checkLicense() {
        // Fails when no license exists, or when any public method of the license class is
        // non-native and named with an is, get or max prefix or listed in names. getJSONObject is
        // skipped before the test.
        License license = FRCoreContext.getLicense();
        if (null == license) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();
        
        String[] names = new String[] {
            "signature",
            "deadline",
            "companyName",
            "projectName",
            "templateEncryptionKey"
        };

        for (Method method : methods) {
            String name = method.getName();
            if (name.equals("getJSONObject")) {
                continue;
            }
            // Both parts must hold to throw: a matching name and a non-native method.
            if ((name.startsWith("is")
                            || name.startsWith("get")
                            || name.startsWith("max")
                            || ArrayUtils.contains(names, name))
                    && !Modifier.isNative(method.getModifiers()))
                throw new RuntimeException(
                        "Illegal license object "
                                + license.getClass().getName()
                                + ".");
        }
    }
}
