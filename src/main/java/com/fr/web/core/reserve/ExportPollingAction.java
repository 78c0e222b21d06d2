/*
 * Answers the "export_polling" command with a one-field JSON object, isExporting, which reports
 * whether ExportSessionManager has an export running for the given session and the request's type
 * parameter. The license check runs when the class is first loaded, so a failure stops this action
 * from being created.
 */
package com.fr.web.core.reserve;

import com.fr.io.exporter.ExportSessionManager;
import com.fr.json.JSONObject;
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

public class ExportPollingAction extends ActionNoSessionCMD {

    static {
        checkLicense();
    }

    public ExportPollingAction() {

    }

    public String getCMD() {
        return "export_polling";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionIDInfor) throws Exception {
        // A missing type parameter gives null, which is passed on unchanged to isExporting.
        String type = WebUtils.getHTTPRequestParameter(req, "type");
        PrintWriter writer = WebUtils.createPrintWriter(res);
        JSONObject json = new JSONObject();
        // The answer comes entirely from ExportSessionManager; this action holds no state of its
        // own.
        json.put("isExporting", ExportSessionManager.getInstance().isExporting(sessionIDInfor, type));
        writer.println(json.toString());
        writer.flush();
        // Closing the writer ends the response, so nothing can be written after the JSON.
        writer.close();
    }

    private static void checkLicense() {
        License license  = FRCoreContext.getLicense();
        if (null == license) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods(); 
        String[] norms = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            if (!name.equals("getJSONObject") 
                    && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(norms, name)) 
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
