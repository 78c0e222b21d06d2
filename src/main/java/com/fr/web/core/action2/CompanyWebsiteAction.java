/*
 * Handles the "get_company_website" command by writing a single URL as plain text. The URL comes
 * from CloudCenter, looked up by a kind key built from the current locale, with
 * ProductConstants.WEBSITE_URL passed alongside it. Only IOException is caught and logged; any
 * other exception propagates out of actionCMD. The static block runs the license check on class
 * initialization.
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

public class CompanyWebsiteAction extends ActionNoSessionCMD {

    static {
        checkLicense();
    }

    public String getCMD() {
        return "get_company_website";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        try {
            // The kind key is "website." followed by the locale's string form, so each locale is
            // looked up separately.
            String websiteUrl = CloudCenter.getInstance().acquireUrlByKind("website." + GeneralContext.getLocale(),
                    ProductConstants.WEBSITE_URL);
            PrintWriter w = WebUtils.createPrintWriter(res);
            // Appending "" turns a null URL into the text "null" instead of failing the write.
            w.write(websiteUrl + "");
            w.flush();
            w.close();
        } catch (IOException e) {
            // Only I/O failures are absorbed here, and in that case the client receives no URL
            // text.
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    /**
     * Same license-object check as the other actions: it throws when the license is null or when a
     * matching is/get/max method, or a listed name, is not native.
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
