/*
 * Handles the "utils_papersize" command. It looks up the name given in the "paperSize" request
 * parameter in ReportConstants.PaperSizeNameSizeArray and returns that paper's width and height as
 * JSON. The unit follows GeneralContext's locale: millimetres for Locale.CHINA and inches for any
 * other locale. An unknown or missing name yields an empty JSON object.
 */
package com.fr.web.core.action2;

import com.fr.base.PaperSize;
import com.fr.base.Utils;
import com.fr.general.ComparatorUtils;
import com.fr.general.GeneralContext;
import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.stable.ReportConstants;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ReportParamCMD extends ActionNoSessionCMD {
    static {
        checkLicense();
    }

    public ReportParamCMD() {
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        String str = WebUtils.getHTTPRequestParameter(req, "paperSize");
        JSONObject jSON = new JSONObject();
        Locale locale = GeneralContext.getLocale();

        // Each entry holds a name at index 0 and a PaperSize at index 1. The loop stops at the
        // first matching name, so only the first of any duplicate names counts.
        for(int i = 0; i < ReportConstants.PaperSizeNameSizeArray.length; ++i) {
            Object[] data = ReportConstants.PaperSizeNameSizeArray[i];
            if (ComparatorUtils.equals(str, data[0])) {
                PaperSize size = (PaperSize)data[1];
                // The locale comes from GeneralContext, not from the request headers.
                if (ComparatorUtils.equals(Locale.CHINA, locale)) {
                    // Millimetre values use toMMValue4Scale2 and inch values use
                    // toINCHValue4Scale3. Each value is wrapped as a Float and converted to a
                    // string before it goes into the JSON.
                    jSON.put("width", Utils.convertNumberStringToString(new Float(size.getWidth().toMMValue4Scale2())));
                    jSON.put("height", Utils.convertNumberStringToString(new Float(size.getHeight().toMMValue4Scale2())));
                } else {
                    jSON.put("width", Utils.convertNumberStringToString(new Float(size.getWidth().toINCHValue4Scale3())));
                    jSON.put("height", Utils.convertNumberStringToString(new Float(size.getHeight().toINCHValue4Scale3())));
                }
                break;
            }
        }

        // The JSON is written even when no name matched, giving the body {}.
        PrintWriter writer = res.getWriter();
        writer.print(jSON.toString());
        writer.flush();
        writer.close();
    }

    public String getCMD() {
        return "utils_papersize";
    }

    // Rejects a missing license or a license object whose accessors are not native.
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        // Every public method of the license's concrete class is examined.
        Method[] methods = ((Object) license).getClass().getMethods();
        String[] names = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            // A method named with the "is", "get" or "max" prefixes, or found in the names list,
            // must be native. Otherwise the exception is thrown, with getJSONObject the one
            // exception.
            if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get")
                    || name.startsWith("max") || ArrayUtils.contains(names, name))
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + ((Object) license).getClass().getName() + ".");
            }
        }
    }
}
