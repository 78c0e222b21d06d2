/*
 * Declares an abstract session-info type for widget-based templates, whose subclasses supply the
 * widget for a request and the form file. Loading the class runs a license check in its static
 * initializer, so a failed check stops the class from being initialized at all. The element-case
 * and file hooks here are defaults that subclasses can override.
 */
package com.fr.web.core;

import com.fr.base.io.IOFile;
import com.fr.form.FormElementCaseResultProvider;
import com.fr.form.ui.Widget;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Widget Session Id Info
 *
 */
public abstract class WidgetSessionIDInfor extends TemplateSessionIDInfo {
	private static final long serialVersionUID = 1L;

	static {
		verifyLicense();
	}

	public WidgetSessionIDInfor() {
	}

	public abstract Widget inspectWidget(HttpServletRequest req, HttpServletResponse res) throws Exception;

	public abstract IOFile getForm();

	/**
	 * Returns null whatever the flag is; a subclass that holds a file must override it to expose
	 * one.
	 */
	public IOFile getIOFile(boolean editing) {
		return null;
	}

	public void putElementCaseResult(String elementCaseId, FormElementCaseResultProvider result) {

	}

	/**
	 * Throws UnsupportedOperationException carrying the requested id, so this lookup only works on
	 * subclasses that override it.
	 */
	public FormElementCaseResultProvider getElementCaseResult(String elementCaseId) {
		throw new UnsupportedOperationException(elementCaseId);
	}
	
    /**
     * Throws if no license is registered. It also throws if any public method of the license's
     * runtime class is not native and its name starts with is, get or max, or matches one of the
     * listed names; getJSONObject is the only exempt name.
     */
    private static void verifyLicense() {
        License license = FRCoreContext.getLicense();

        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();

        String[] unExpected = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for (Method method : methods) {
            String methodName = method.getName();

            if (!methodName.equals("getJSONObject") && (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(unExpected, methodName))) {
                if (!Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
