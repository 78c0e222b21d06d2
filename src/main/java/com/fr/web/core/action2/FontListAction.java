/*
 * Handles gs_show_availablefont by writing the report font family names to the response as a JSON
 * array. The static initializer runs the license check, so the class fails to initialize when the
 * check throws. actionCMD here takes only the request and response, without a session id.
 */
package com.fr.web.core.action2;

import com.fr.base.Utils;
import com.fr.json.JSONArray;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FontListAction extends ActionNoSessionCMD {

    static {
        checkLicense();
    }

    public FontListAction() {

    }

    
    /**
     * Each call fetches the names again, and wrapping the array as a list keeps the order Utils
     * returned.
     */
    public void actionCMD(HttpServletRequest req, HttpServletResponse res)
            throws Exception {
        PrintWriter pw = WebUtils.createPrintWriter(res);

        String[] available = Utils.getAvailableFontFamilyNames4Report();

        pw.print(new JSONArray(Arrays.asList(available)));
        
        pw.flush();
        // Flushed before closing, and nothing is written after the array.
        pw.close();
    }

    
    public String getCMD() {
        return "gs_show_availablefont";
    }


    
    /**
     * Throws when there is no license, or when the license class has a public method that is not
     * native and is named with an is, get or max prefix or listed in names. getJSONObject is
     * always skipped.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (null == license) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();
        
        String[] names = new String[] {
            "signature",
            "deadline",
            "companyName",
            "projectName",
            "templateEncryptionKey"
        };

        for (Method method : methods) {
            String name = method.getName();
            if (name.equals("getJSONObject")) {
                continue;
            }
            if ((name.startsWith("is")
                    || name.startsWith("get")
                    || name.startsWith("max")
                    || ArrayUtils.contains(names, name))
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException(
                        "Illegal license object "
                        + license.getClass().getName()
                        + ".");
            }
        }
    }
}
