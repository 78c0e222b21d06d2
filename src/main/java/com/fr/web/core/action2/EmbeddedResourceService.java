/*
 * Serves embedded resources for the op emb, first clearing the default JavaScript cache when the
 * request asks for it or when debug mode is on. Creating the service also updates the
 * embedded-resource time kept by the resource modification manager.
 */
package com.fr.web.core.action2;

import com.fr.general.ComparatorUtils;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StableUtils;
import com.fr.stable.fun.impl.NoSessionIDOPService;
import com.fr.web.ResourceHelper;
import com.fr.web.ResourcesModifyManager;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 处理内嵌资源的请求
 *
 */
public class EmbeddedResourceService extends NoSessionIDOPService {

	static {
		// A failed license check makes class loading fail.
		verifyLicense();
	}

	/**
	 * Each construction refreshes the stored embedded-resource time.
	 */
	public EmbeddedResourceService() {
		ResourcesModifyManager.getInstance().updateEmbTime();
	}

	public String actionOP() {
		return "emb";
	}

	public void process(HttpServletRequest req, HttpServletResponse res) throws Exception {
		// The cache is cleared before the resource is served, so the response comes after the
		// clear.
		if (needsRefresh(req)) {
			clearJsCache();
		}
		ResourceHelper.dealWithEmbResource(req, res);
	}

	private boolean needsRefresh(HttpServletRequest req) {
		// True for cmd=refresh, and for every request while debug mode is on.
		return ComparatorUtils.equals("refresh", WebUtils.getHTTPRequestParameter(req, "cmd")) || StableUtils.isDebug();
	}

	private void clearJsCache() {
		ResourceHelper.clearDefaultJsCache();
	}

	/**
	 * Throws if there is no license, or if any matching method on it is not native.
	 */
	private static void verifyLicense() {
		License tl = FRCoreContext.getLicense();
		if (tl != null) {
			Method[] methods = tl.getClass().getMethods();
			String[] methodNames = { "signature", "deadline", "companyName", "projectName", "templateEncryptionKey" };
			for (Method m : methods) {
				String name = m.getName();
				if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get")
						|| name.startsWith("max") || ArrayUtils.contains(methodNames, name))) {
					if (!Modifier.isNative(m.getModifiers())) {
						throw new RuntimeException("Illegal license object " + tl.getClass().getName() + ".");
					}
				}
			}
		} else {
			throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
		}
	}

}
