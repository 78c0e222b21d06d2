/*
 * Recovers the TemplateSessionIDInfo that RepositoryDeal stores on a repository's calculator. On
 * class loading it runs the same license check as RepositoryDeal.
 */
package com.fr.web;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.Repository;
import com.fr.stable.web.SessionProvider;
import com.fr.web.core.TemplateSessionIDInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class RepositoryHelper {
	
	static {
		verifyLicenseMethods();
	}
	
	public static TemplateSessionIDInfo getSessionIDInfor(Repository repo) {
		// Reads the attribute under SessionProvider.KEY and casts it, so a calculator holding
		// another type there makes this cast throw.
		return  (TemplateSessionIDInfo) repo.getCalculator().getAttribute(SessionProvider.KEY);
	}
	
	// 签名验证，验证失败直接报错
	private static void verifyLicenseMethods() {
		License trialLicense = FRCoreContext.getLicense();
		if (trialLicense == null) {
			throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
		}
		
		// getMethods returns public methods, inherited ones included, so every one of them is
		// screened by name and modifier; getJSONObject alone is exempt.
		Method[] tMethods = trialLicense.getClass().getMethods();
		String[] black_list = new String[] {"signature", "deadline",
				"companyName", "projectName", "templateEncryptionKey"};
		for (Method m : tMethods) {
			String mName = m.getName();
			if (!mName.equals("getJSONObject")
					&& (mName.startsWith("is") || mName.startsWith("get")
							|| mName.startsWith("max") || ArrayUtils.contains(
							black_list, mName))
					&& !Modifier.isNative(m.getModifiers())) {
				throw new RuntimeException("Illegal license object "
						+ trialLicense.getClass().getName() + ".");
			}
		}
	}
}
