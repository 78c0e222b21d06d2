/*
 * Service for op "printer_offset". It hands each request's cmd to WebActionsDispatcher together
 * with two offset receivers. It also exposes getPrinterOffset, which other code can call to get
 * the offset for a session. A license check runs at class load.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.print.TypeIP;
import com.fr.stable.ArrayUtils;
import com.fr.stable.fun.Service;
import com.fr.stable.web.RequestCMDReceiver;
import com.fr.stable.web.SessionProvider;
import com.fr.web.core.WebActionsDispatcher;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 用于自定义纸张时, 相关的处理.
 */
public class PrinterOffsetService implements Service {
	static {
		checkLicense();
	}

    private static boolean ready = false;

    /**
     * Both receivers are created per service instance and passed to the dispatcher in this order
     * on every request.
     */
    private RequestCMDReceiver[] receivers = {
        new PrintOffsetAction2(), new PrintOffsetAction()
    };

    @Override
    public String actionOP() {
        return "printer_offset";
    }

    @Override
    public void process(HttpServletRequest req, HttpServletResponse res, String op, String cmd) throws Exception {
        WebActionsDispatcher.dealForActionCMD(req, res, cmd, receivers);
    }

    /**
     * 当需要自自定义纸张时, 获得偏移的值.
     */
    public float[] getPrinterOffset(SessionProvider session) {
        // Builds the query from the session's web context address and web title, plus a new
        // TypeIP, and returns the float array produced by PrintOffsetAction2.queryOffset.
        return PrintOffsetAction2.queryOffset(session.getWebContext().getAddress(), session.getWebTitle(), new TypeIP());
    }

	/**
	 * Throws if the license is missing, or if any public is/get/max or key-named method of its
	 * class, other than getJSONObject, is not native.
	 */
	private static void checkLicense() {
		License license = FRCoreContext.getLicense();
		if (license == null) {
			throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
		}
		Method[] methods = license.getClass().getMethods();
		String[] keyMethods = new String[] { "signature", "deadline", "companyName", "projectName", "templateEncryptionKey" };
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
