package com.fr.web.core.action2;

import com.fr.base.ConfigManager;
import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Original;
import com.fr.record.analyzer.EnableMetrics;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Applet Printing Settings.
 *
 */
@EnableMetrics
public class AppletPrintSettingCMD extends ActionNoSessionCMD {
    static {
		// Runs once at class load, before the handler is used.
		verifyLicense();
	}
    /**
     * Called when a page is requested.
     *
     * @param req Request from the client.
     * @param res Response from the server.
     * @throws Exception if there is something wrong.
     */
    @Focus(id ="com.fr.applet",text = "FR-Engine_AppletPrint", source = Original.EMBED)
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        //PrintWriter is used.
        PrintWriter printWriter = WebUtils.createPrintWriter(res);
        // action to tell the client if the applet print setting should pop up.
        printWriter.write(ConfigManager.getProviderInstance().isPopupAppletPrintSetting() + "");

        // The body is only the text true or false from the config. Closing the writer ends the
        // response, so nothing may be written after this.
        printWriter.flush();
        printWriter.close();
    }


    /**
     * Get the cmd
     *
     * @return The CMD
     */
    public String getCMD() {
        // The cmd name that routes requests to this handler.
        return "applet_print_setting";
    }

	/**
	 * Throws if there is no license, or if any public is, get or max method or any allows name on
	 * its class is not native. getJSONObject is exempt.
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
