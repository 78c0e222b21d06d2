/*
 * Registers the "app_server" op and hands each of its requests, with no session lookup, to a
 * dispatcher together with three fixed cmd handlers. Loading the class first runs the license
 * check in the static block; if that throws, the class fails to initialize and the service cannot
 * be created.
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
 * Service for the "app_server" op, dispatching to its cmd handlers without a session.
 *
 */
public class AppServerService extends NoSessionIDService {

	static {
		verifyLicense();
	}
    /**
     * Passed unchanged to the dispatcher on every call, so a new cmd for this op needs its handler
     * added to this array.
     */
    private ActionNoSessionCMD[] cmdHandlers = {new IsRegisteredCMD(), new CompanyWebsiteAction(), new HelpWebsiteAction()};

    public AppServerService() {
    }

    public String actionOP() {
        return "app_server";
    }

    /**
     * The op argument is not read here; the choice among the handlers is left to the dispatcher.
     */
    public void process(HttpServletRequest req, HttpServletResponse res, String op) throws Exception {
        WebActionsDispatcher.dealForActionNoSessionIDCMD(req, res, cmdHandlers);
    }
    private static void verifyLicense() {
    	License license = FRCoreContext.getLicense();
    	if (license == null)
    		throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
    	Method[] methods = license.getClass().getMethods();
    	String[] allows = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
    	for (Method method:methods) {
    		String name = method.getName();
    		if(name.equals("getJSONObject")){
    			continue;
    		}
    		if((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(allows, name)) && !Modifier.isNative(method.getModifiers())) {
    			throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
    		}
    	}
    }
}
