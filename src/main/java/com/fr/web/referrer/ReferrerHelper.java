/*
 * Decides from a session referrer whether a log push is wanted, and only designer referrers
 * qualify. The class has no instances, and its static initializer runs the license check when the
 * class is first used.
 */
package com.fr.web.referrer;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.referrer.SessionReferrer;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 判断是哪种ref，仅设计器引用时需要推送日志
 *
 */
public class ReferrerHelper {
	
	private ReferrerHelper() {
	}
	
	public static boolean shouldPushLog(SessionReferrer referrer) {
		// A null referrer gives false; a type of "design" in any letter case gives true, and every
		// other type gives false.
		return referrer != null && "design".equalsIgnoreCase(referrer.getType());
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
    }    
}
