/*
 * Handles the "gs_gc" command, which needs no session, by asking the JVM for a garbage collection
 * and then logging a localized "finish" message. The same license check as the other actions runs
 * once when the class is initialized.
 */
package com.fr.web.core.action2;

import com.fr.general.Inter;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GcAction extends ActionNoSessionCMD {
	static {
		// A failure here aborts class initialization, so the command can never be created.
		checkLicense();
	}

	public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // System.gc is only a request; the log line after it does not mean that memory was
        // actually reclaimed.
        System.gc();
        FineLoggerFactory.getLogger().info("GC " + Inter.getLocText("Fine-Engine_Report_Finish"));
	}

	@Override
	public String getCMD() {
		return "gs_gc";
	}
	
	/**
	 * Throws when there is no license, or when a public getter-like method of the license class
	 * (excepts, or an is/get/max prefix, apart from getJSONObject) is not native.
	 */
	private static void checkLicense() {
		License aLicense = FRCoreContext.getLicense();
		if (aLicense == null) {
			throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
		} else {
			// license对象的取值方法必须都是native的, 否则视为非法
			Method[] methods = aLicense.getClass().getMethods();
			String[] excepts = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
			for(Method method : methods) {
				String methodName = method.getName();
				if(!methodName.equals("getJSONObject") && (ArrayUtils.contains(excepts, methodName) || (methodName.startsWith("is") ||  methodName.startsWith("get") || methodName.startsWith("max"))) && !Modifier.isNative(method.getModifiers())) {
					throw new RuntimeException("Illegal license object " + aLicense.getClass().getName() + ".");
				}
			}
		}
	}
}
