/*
 * Serves the "load_content_mobile" command by taking the element-case flow of
 * AbstractElementCaseAction and writing each element case as JSON. The override of
 * writeElementCase is the only behavior it changes. It delegates straight to the element case's
 * toJsonTag, passing along every argument except the provider itself. The same license check runs
 * once when the class is initialized.
 */
package com.fr.web.core.action2;

import com.fr.form.FormElementCaseProvider;
import com.fr.page.PageSetProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.TemplateSessionIDInfo;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;

public class MobileContentLoadAction extends AbstractElementCaseAction {

	static 
	{
		// Runs once, on class initialization; a thrown exception leaves the class unusable for the
		// rest of the JVM's life.
		checkLicense9();
	}

	@Override
	public String getCMD() {
		return "load_content_mobile";
	}
	
	@Override
	public void writeElementCase(int reportIndex, HttpServletRequest req, TemplateSessionIDInfo temp, PrintWriter pw, String templateName, FormElementCaseProvider elementCase, PageSetProvider report){
		//以JSON形式输出
		elementCase.toJsonTag(reportIndex, req, temp, pw, templateName, report);
	}



	/**
	 * Throws when no license exists, or when a public method named in excepts or beginning with
	 * is, get or max, other than getJSONObject, is not native.
	 */
	private static void checkLicense9() {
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
