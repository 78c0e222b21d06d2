/*
 * Marks a session as opened by the designer: getType reports "design", and the nested Builder both
 * recognizes that type and supplies the referrer entries for a request. The class initializer runs
 * the license check before any of this can be used.
 */
package com.fr.web.referrer;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.referrer.BaseSessionReferrer;
import com.fr.stable.web.referrer.SessionReferrer;
import com.fr.stable.web.referrer.SessionReferrerBuilder;
import com.fr.workspace.WorkContext;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class DesignSessionReferrer extends BaseSessionReferrer{
	/**
	 * The same text that Builder.match and ReferrerHelper.shouldPushLog compare against, ignoring
	 * case.
	 */
	public static final String TYPE = "design";
	
	@Override
	public String getType() {
		return TYPE;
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
	
	public static class Builder implements SessionReferrerBuilder {
		public boolean match(String type) {
			// Case-insensitive, so "Design" or "DESIGN" also match.
			return "design".equalsIgnoreCase(type);
		}
		
		public SessionReferrer build() {
			return new DesignSessionReferrer();
		}
		
		public Map<String, Object> referrerMap() {
			// For a local workspace the map stays empty; for a remote one it carries the designer
			// tag under ref_t and the connection id under ref_c.
			Map<String, Object> referrer = new HashMap<String, Object>();
			//非本地工作目录时，记录设计器的引用类型和连接id
			if(!WorkContext.getCurrent().isLocal()) {
			    referrer.put("ref_t", "design");
			    referrer.put("ref_c", WorkContext.getCurrent().getConnection().getId());
			}
			
			return referrer;
		}
	}

    static {
    	validateLicense();
    }    
}
