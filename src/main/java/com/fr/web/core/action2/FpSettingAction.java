/*
 * Handles the "get_fp_setting" command by writing whether the Flash print setting popup is
 * enabled. The response body is the text "true" or "false", taken from ConfigManager's provider
 * instance. The license check runs once when the class is initialized.
 */
package com.fr.web.core.action2;

import com.fr.base.ConfigManager;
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

public class FpSettingAction extends ActionNoSessionCMD {

    static {
        checkLicense();
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        PrintWriter w = WebUtils.createPrintWriter(res);
        // Concatenating with "" turns the boolean into its text form, so the client receives
        // exactly "true" or "false".
        w.write(ConfigManager.getProviderInstance().isPopupFlashPrintSetting() + "");
        w.flush();
        w.close();
    }

    public String getCMD() {
        return "get_fp_setting";
    }
    /**
     * Throws if no license is loaded, or if a public license method named is*, get* or max*, or
     * one of the listed names, is not declared native.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense."); //$NON-NLS-1$
        }
        Method[] methods =license.getClass().getMethods();
        String[] names = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for(Method m : methods) {
            String name = m.getName();
            if(name.equals("getJSONObject")){
                continue;
            }
            if(!name.startsWith("is") && !name.startsWith("get") && !name.startsWith("max") && !ArrayUtils.contains(names, name)){
                continue;
            }
            if (!Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
