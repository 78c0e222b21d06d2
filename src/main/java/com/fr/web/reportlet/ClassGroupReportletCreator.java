/*
 * Singleton creator that builds class-backed reportlets for the plural viewlet and reportlet path
 * markers, using the parent for class loading and wrapping. Its only instance, KEY, is created in
 * the static block after the license check.
 */
package com.fr.web.reportlet;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.PathMarkerImpl;
import com.fr.stable.web.TemplatePathMarker;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ClassGroupReportletCreator extends AbstractClassReportletCreator {

	public static final ClassGroupReportletCreator KEY;

	/**
	 * Private, so KEY is the only instance.
	 */
	private ClassGroupReportletCreator() {
	}
	
	/**
	 * 获取TemplatePathMarker
	 */
	public TemplatePathMarker[] queryPathMarker() {
		// Plural markers; ClassReportletCreator handles the singular ones with the same loading
		// logic.
		return new TemplatePathMarker[] { PathMarkerImpl.VIEWLETS,
				PathMarkerImpl.REPORTLETS };

	}

	/**
	 * 校验授权对象：其取值方法必须是本地方法
	 */
	private static void validateLicense() {
		License license = FRCoreContext.getLicense();
		if (license == null) {
			throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
		}
		Method[] methods = license.getClass().getMethods();
		String[] ss = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
		for (Method method : methods) {
			String name = method.getName();
			if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get")
					|| name.startsWith("max") || ArrayUtils.contains(ss, name))
					&& !Modifier.isNative(method.getModifiers())) {
				throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
			}
		}
	}

    static {
    	validateLicense();
    	// Created after validateLicense, so a failed check leaves KEY unassigned and the class
    	// unusable.
    	KEY = new ClassGroupReportletCreator();
    }    
}
