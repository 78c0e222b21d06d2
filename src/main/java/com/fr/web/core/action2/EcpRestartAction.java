/*
 * Handles the "ecp_re_start" command by choosing one of two HTML templates. When no key is set in
 * XMLEncryptUtils, it shows the encode page so a key can be created. Otherwise it shows the
 * restart page. Both templates are rendered with an empty value map. Loading the class first runs
 * the license check in the static block.
 */
package com.fr.web.core.action2;

import com.fr.base.io.XMLEncryptUtils;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EcpRestartAction extends ActionNoSessionCMD{

    static {
        checkLicense();
    }

    public String getCMD() {
        return "ecp_re_start";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        // StringUtils.isEmpty covers both the unset case and an empty key, and either one sends
        // the client to the encode page.
        if (StringUtils.isEmpty(XMLEncryptUtils.getKEY())) {
            // The return is needed; without it, the restart template would be written after the
            // encode page into the same response.
            WebUtils.writeOutTemplate("/com/fr/web/html/ecp_encode.html", res, new HashMap());
            return;
        }
        
        WebUtils.writeOutTemplate("/com/fr/web/html/ecp_re.html", res, new HashMap());
    }
    /**
     * Throws on a null license or on any non-native public method whose name matches the checked
     * prefixes or names.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense."); //$NON-NLS-1$
        }
        Method[] methods = license.getClass().getMethods();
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
