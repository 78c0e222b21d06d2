/*
 * Base for reportlets that can pin the Actor they run with. A non-null actor given to the
 * constructor is used for every request; otherwise ActorFactory picks one per request. The license
 * check runs in the static initializer.
 */
package com.fr.web.reportlet;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.stable.fun.Actor;
import com.fr.stable.ActorFactory;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.Reportlet;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;

/**
 * 该reportlet是允许reportlet创建指定action
 *
 */
public abstract class FixedPolicyReportlet extends Reportlet {
	/**
	 * May be null, which means no fixed actor.
	 */
	private Actor actor;
	/**
	 *构造函数
	 */
	protected FixedPolicyReportlet(Actor Action){
		this.actor=Action;
	}
	/**
	 *创建运行此reportlet 的actor
	 */
	protected Actor createActor(HttpServletRequest req) {
		// The fixed actor always wins, so request contents cannot change it.
		if (this.actor != null) {
			return this.actor;
		}
		// Reached only when no actor was fixed.
		return ActorFactory.getActor(req);
	}
	/**
	 * actor
	 * @return actor
	 */
	public Actor getActor() {
		return this.actor;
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
