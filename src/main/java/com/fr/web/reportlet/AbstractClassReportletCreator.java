/*
 * Treats a request's template path as a Java class name. When that class is a Reportlet, it wraps
 * a new instance in a WebClassReportlet, and subclasses supply the path markers to match. Any
 * failure along the way, from an unknown class to a failing constructor, gives a null result
 * instead of an exception.
 */
package com.fr.web.reportlet;

import com.fr.general.GeneralUtils;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.AbstractWebletCreator;
import com.fr.stable.web.TemplatePathNode;
import com.fr.stable.web.Weblet;
import com.fr.web.core.Reportlet;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 根据从模板路径生成对应的weblet
 *
 */
public abstract class AbstractClassReportletCreator extends AbstractWebletCreator {

	/**
	 * 根据request，对模板路径进行处理，返回与本请求有关的Weblet
	 * 
	 */
	public Weblet createWebletByRequest(HttpServletRequest req, HttpServletResponse res) {
		TemplatePathNode node = this.queryPath(req);
		String name = node.getPath();
		Weblet reportlet;
		Object obj;
		try {
			Class<?> clazz;
			// The path text itself is used as the fully qualified class name.
			clazz = GeneralUtils.classForName(name);
			if (clazz != null && Reportlet.class.isAssignableFrom(clazz)) {
				// Needs an accessible no-argument constructor; any exception it raises is caught
				// below and becomes null.
				obj = clazz.newInstance();
			} else {
				obj = null;
			}

		} catch (Exception e) {
			obj = null;
		}
		// instanceof is false for null, so a missing or rejected class falls through to a null
		// Weblet.
		if (obj instanceof Reportlet) {
			reportlet = new WebClassReportlet(name, (Reportlet) obj);
		} else {
			reportlet = null;
		}

		return reportlet;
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
