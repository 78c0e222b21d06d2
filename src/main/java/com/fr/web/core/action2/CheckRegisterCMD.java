/*
 * Answers the "check_register" command with a JSONP success reply, but only if print export is
 * licensed. Loading the class first runs a license-object check. That check throws if no license
 * exists or if the license's accessor methods are not native, and the class then fails to
 * initialize. Without a callback parameter the response body is empty.
 */
package com.fr.web.core.action2;

import com.fr.base.ServerConfig;
import com.fr.json.JSONObject;
import com.fr.license.exception.RegistEditionException;
import com.fr.license.function.VT4FR;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CheckRegisterCMD extends ActionNoSessionCMD {


    static {
        // Runs once at class initialization, and a RuntimeException here leaves the command class
        // unusable.
        checkLicense();
    }

    public CheckRegisterCMD() {
    }

    @Override
    public String getCMD() {
        return "check_register";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // Throws before anything is written, so an unsupported edition gets an exception and never
        // a partial reply.
        if (!VT4FR.PrintExport.isSupport()) {
            throw new RegistEditionException(VT4FR.PrintExport);
        }
        PrintWriter writer = WebUtils.createPrintWriter(res);
        String callback = WebUtils.getHTTPRequestParameter(req, "callback");
        // With no callback name there is nothing to wrap the JSON in, so an empty body is written
        // and the writer is closed.
        if (StringUtils.isEmpty(callback)) {
            writer.write("");
            writer.flush();
            writer.close();
        } else {
            String encoding = ServerConfig.getInstance().getServerCharset();
            res.setContentType("text/javascript;charset=" + encoding);
            JSONObject json = JSONObject.create();
            json.put("status", "success");

            // Builds JSONP, so a callback of "cb" produces cb({"status":"success"}).
            WebUtils.printAsString(res, callback + "(" + json.toString() + ")");
        }
    }

    /**
     * Throws on a null license, or when any public method other than getJSONObject is not native
     * if it starts with is, get or max or is listed in whiteNames. The first offending method ends
     * the check.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            // getMethods includes inherited public methods, so accessors from superclasses are
            // checked as well.
            Method[] methods = license.getClass().getMethods();
            String[] whiteNames = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

            // 除getJSONObject外，is/get/max开头或列表中的方法都必须是native方法
            for (Method method : methods) {
                String name = method.getName();
                if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(whiteNames, name)) && !Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }

        }
    }
}
