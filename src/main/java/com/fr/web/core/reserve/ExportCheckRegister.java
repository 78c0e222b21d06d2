/*
 * Handles the session-free "check_register" command by writing an empty body, flushing and closing
 * the writer. The license check at class load makes initialization fail when the current license
 * object does not pass the native-method test, so the command cannot then be served.
 */
package com.fr.web.core.reserve;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 检查License
 */
public class ExportCheckRegister extends ActionNoSessionCMD {

	static {
		checkExportRegisterLicense();
	}
	/**
	 * Command name this action is registered under.
	 */
	public String getCMD() {
		return "check_register";
	}

	/**
	 * 处理请求
	 * 
	 * @param req     请求
	 * @param res     响应
	 * @throws Exception 报错
	 */
	public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
		PrintWriter writer = WebUtils.createPrintWriter(res);

		// The body is empty; flushing and then closing commits the response.
		writer.write("");

		writer.flush();
		writer.close();
	}

	/**
	 * Throws on a null license or on any public is/get/max or listed-name method, other than
	 * getJSONObject, that is not native.
	 */
	private static void checkExportRegisterLicense() {
		License license = FRCoreContext.getLicense();
		if (license == null)
			throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
		Method[] methods = license.getClass().getMethods();
		String[] filters = new String[] { "signature", "deadline", "companyName", "projectName",
				"templateEncryptionKey" };
		for (Method method : methods) {
			String methodName = method.getName();
			if (!methodName.equals("getJSONObject")
					&& (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils
							.contains(filters, methodName))) {
				if (!Modifier.isNative(method.getModifiers())) {
					throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
				}
			}
		}
	}
}
