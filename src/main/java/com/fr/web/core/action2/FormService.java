/*
 * Serves the "fr_form" op. It first requires that the session ID maps to a template session in the
 * pool, then hands the request to a dispatcher with a fixed array of ten cmd handlers. A missing
 * session becomes a TimeoutDefaultSessionException thrown to the caller rather than an error page.
 * The class runs the license check when it is loaded.
 */
package com.fr.web.core.action2;

import com.fr.decision.system.session.TimeoutDefaultSessionException;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.fun.Service;
import com.fr.stable.web.RequestCMDReceiver;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.TemplateSessionIDInfo;
import com.fr.web.core.WebActionsDispatcher;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Service for the "fr_form" op. Each request is dispatched to one of the handlers by its cmd.
 *
 */
public class FormService implements Service {
	static {
		verifyLicense();
	}
    /**
     * The same array goes to the dispatcher on every request, so a new form cmd needs its handler
     * added here.
     */
    private RequestCMDReceiver[] handlers = {new WriteFormContentAction(), new FormSourceCMD(), new LoadReportContentAction(), new MobileContentLoadAction(), new FormRequestAction(),
            new FormContentAction(),
            new ElementTitleRecalcAction(), new FitConfigAction(), new WidgetVisibleConfigAction(),new PreExecuteElementsAction()};

    public String actionOP() {
        return "fr_form";
    }

    public void process(HttpServletRequest req, HttpServletResponse res, String op, String sessionID) throws Exception {
        // Only the presence of the session is checked, and the op argument is never read.
        if (SessionPoolManager.getSessionIDInfor(sessionID, TemplateSessionIDInfo.class) == null) {
            throw new TimeoutDefaultSessionException();
        }

        WebActionsDispatcher.dealForActionCMD(req, res, sessionID, handlers);
    }
	/**
	 * Any is, get or max accessor on the license class that is written in Java rather than native
	 * makes the check throw.
	 */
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
