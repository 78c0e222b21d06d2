/*
 * Singleton creator that resolves requests under the singular viewlet and reportlet path markers
 * to class-backed reportlets, through the parent's loading logic. KEY is built in the static
 * initializer once the license check has passed.
 */
package com.fr.web.reportlet;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.PathMarkerImpl;
import com.fr.stable.web.TemplatePathMarker;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 根据类路径生成对应的weblet
 *
 */
public class ClassReportletCreator extends AbstractClassReportletCreator {

	public static final ClassReportletCreator KEY;

	private ClassReportletCreator() {
	}
	
	/**
	 * 获取TemplatePathMarker
	 */
	@Override
	public TemplatePathMarker[] queryPathMarker() {
		// A new array on each call, so callers never share or alter one instance.
		return new TemplatePathMarker[] { PathMarkerImpl.VIEWLET,
				PathMarkerImpl.REPORTLET };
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
    	// Reached only if validateLicense returned; an exception above stops class initialization
    	// before KEY is set.
    	KEY = new ClassReportletCreator();
    }    
}
