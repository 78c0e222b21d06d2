/*
 * Serves the "print_preview" operation, which runs within a session. It passes each request, with
 * its session ID, to WebActionsDispatcher, which chooses between two receivers: page
 * initialization and preview content. The same license check as the other actions runs once when
 * the class is initialized.
 */
package com.fr.web.core.action2;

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

public class PrintPreviewAction implements Service {
	
	/**
	 * Fixed when each instance is created; a request can only reach a receiver that is listed
	 * here.
	 */
	private RequestCMDReceiver[] cmdReceivers = new RequestCMDReceiver[] {
			new InitPageAction(), new PrintPreviewContentAction() };

	static {
		checkLicense();
	}

	public String actionOP() {
		return "print_preview";
	}

	/**
	 * 分发具体的动作.
	 * @param req 请求
	 * @param res 返回结果
	 * @param op  类型.
	 * @param sessionID 会话ID
	 * @throws Exception 异常
	 */
	public void process(HttpServletRequest req, HttpServletResponse res, String op, String sessionID) throws Exception {
		// The op argument is not used; which receiver runs is left entirely to dealForActionCMD.
		WebActionsDispatcher.dealForActionCMD(req, res, sessionID, this.cmdReceivers);
	}

	/**
	 * Throws when the license is absent, or when any public method of its class named in excepts
	 * or starting with is, get or max (except getJSONObject) is not native.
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
