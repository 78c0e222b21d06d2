/*
 * Handles the get_help_website command by asking the cloud center for a help address chosen by the
 * current locale. It writes the address to the response as plain text. An IOException is logged
 * rather than returned to the client. When the class loads, a static license check throws if there
 * is no license or the license class fails the method-name test.
 */
package com.fr.web.core.action2;

import com.fr.general.CloudCenter;
import com.fr.general.GeneralContext;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ProductConstants;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HelpWebsiteAction extends ActionNoSessionCMD {

	static{
		// Failing here makes class initialization fail, so the command cannot be served.
		checkLicense();
	}

	@Override
    public String getCMD() {
		return "get_help_website";
	}
	
	@Override
	public void actionCMD(HttpServletRequest req,
			HttpServletResponse res) throws Exception {
		try {
			// The key joins help. with the current locale, so each locale can map to its own
			// address; the product's help URL constant goes in as the second argument.
			String isHelp = CloudCenter.getInstance().acquireUrlByKind("help." + GeneralContext.getLocale(), ProductConstants.HELP_URL);
			PrintWriter out = WebUtils.createPrintWriter(res);
			
			// Appending an empty string turns a null result into the text null instead of letting
			// PrintWriter.write throw.
			out.write(isHelp + "");
	        
	        out.flush();
	        out.close();
		} catch (IOException e) {
    		// Only IOException is caught; any other exception from the lookup propagates to
    		// whatever invoked actionCMD.
    		FineLoggerFactory.getLogger().error(e.getMessage(), e);
		}
	}
	
	/**
	 * Rejects a missing license, or a license class with a public non-native method named with is,
	 * get or max, or named after a listed entry; getJSONObject is exempt.
	 */
	private static void checkLicense(){
		License l = FRCoreContext.getLicense();
		if(l == null){ throw new RuntimeException("No TrialLicense or AuthorizedLicense."); }
		Method[] methods = l.getClass().getMethods();
		String[] licMethodNames = new String[]{"signature","deadline","companyName","projectName","templateEncryptionKey"};
		for(Method method : methods){
			String mName = method.getName();
			if(!mName.equals("getJSONObject") && (mName.startsWith("is") || mName.startsWith("get") || mName.startsWith("max") || ArrayUtils.contains(licMethodNames,mName))
													&& !Modifier.isNative(method.getModifiers())){
				throw new RuntimeException("Illegal license object "+ l.getClass().getName() +".");
			}
		}
	}
}
