/*
 * Handles the "c_cache_excel" cmd: it caches a temporary Excel for the given session through
 * WebExcelUtils and answers with that workbook's sheet names, encoded as a JSON string. The
 * license check in the static block runs when the class is first loaded and aborts initialization
 * if it throws.
 */
package com.fr.web.core.action2;

import com.fr.json.revise.EmbedJson;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.RequestCMDReceiver;
import com.fr.web.utils.WebUtils;
import com.fr.write.web.excel.WebExcelUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Caches a temporary Excel and prints its sheet names.
 *
 */
public class CacheExcelCMD implements RequestCMDReceiver {
	static {
		verifyLicense();
	}
	@Override
	public String getCMD() {
		return "c_cache_excel";
	}

	@Override
	public void actionCMD(final HttpServletRequest req,
	                      final HttpServletResponse res, final String sessionID) throws Exception {
		// Caching comes first because the sheet names on the next line are looked up by the same
		// session ID.
		WebExcelUtils.cacheTMPExcel(req, res, sessionID);
		WebUtils.printAsString(res, EmbedJson.encode(WebExcelUtils.getSheetsName(sessionID)));
	}

	@Override
	public void actionCMD(final HttpServletRequest req,
	                      final HttpServletResponse res) throws Exception {

	}

	/**
	 * Every public method of the license class, inherited ones included, is scanned; one whose
	 * name starts with is, get or max, or equals a name in allows, must be native, or a
	 * RuntimeException is thrown.
	 */
	private static void verifyLicense() {
		License license = FRCoreContext.getLicense();
		if (license == null)
			throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
		Method[] methods = license.getClass().getMethods();
		String[] allows = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
		for (Method method:methods) {
			String name = method.getName();
			if(name.equals("getJSONObject")){
				continue;
			}
			if((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(allows, name)) && !Modifier.isNative(method.getModifiers())) {
				throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
			}
		}
	}
}
