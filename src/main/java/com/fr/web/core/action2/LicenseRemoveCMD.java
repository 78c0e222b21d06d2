/*
 * Handles the "create_sl" command by calling FRCoreContext.removeLicense with the request's count
 * and replying with a small JSON body. Success writes {"data":"success"}. Any Throwable is logged
 * and turned into {"errorCode":"500","errorMsg":...}, so every reply from actionCMD is JSON.
 * checkLicense runs in the static block at class load.
 */
package com.fr.web.core.action2;

import com.fr.json.JSON;
import com.fr.json.JSONException;
import com.fr.json.JSONFactory;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LicenseRemoveCMD extends ActionNoSessionCMD {
    
    static {
        checkLicense();
    }

    @Override
    public String getCMD() {
        return "create_sl";
    }
    
    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        try {
            // 1 is the default passed for the count parameter.
            FRCoreContext.removeLicense(WebUtils.getHTTPRequestIntParameter(req, "count", 1));
            writeResponse(res, buildSuccessJson());
        } catch (Throwable e){
            // 无论出现任何问题，都返回json告知前台出了什么问题
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            // Catching Throwable rather than Exception means Errors also get a JSON reply instead
            // of propagating.
            writeResponse(res, buildErrorJson(e.getMessage()));
        }
    }
    
    /**
     * 返回成功
     * @return 正确码
     * @throws JSONException
     */
    private String buildSuccessJson() throws JSONException {
        JSONObject json = (JSONObject)JSONFactory.createJSON(JSON.OBJECT);
        json.put("data", "success");

        return json.toString();
    }

    /**
     * 返回错误, 带500错误码
     * @param errorMsg 错误提示语
     * @return 错误提示语
     * @throws JSONException 异常
     */
    private String buildErrorJson(String errorMsg) throws JSONException {
        // A Throwable with a null message gets the fixed text "Inner error", so errorMsg is never
        // null.
        if (errorMsg == null) {
            errorMsg = "Inner error";
        }
        JSONObject json = (JSONObject)JSONFactory.createJSON(JSON.OBJECT);
        // "500" is only a field in the JSON body. This method does not set the HTTP status.
        json.put("errorCode", "500");
        json.put("errorMsg", errorMsg);

        return json.toString();
    }

    private void writeResponse(HttpServletResponse res, String response) throws IOException {
        // Closing the writer after the single write ends the response body.
        PrintWriter writer = WebUtils.createPrintWriter(res);
        writer.write(response);
        writer.flush();
        writer.close();
    }
    
    private static void checkLicense() {
        // Rejects a missing license, or a license class with any public non-native method named
        // with an "is", "get" or "max" prefix or exactly one of the five listed names, except
        // getJSONObject. Thrown from the static block, this prevents the class from initializing.
        com.fr.regist.License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] ms = license.getClass().getMethods();
        String[] exceptions = new String[] {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : ms) {
            String name = m.getName();
            if (!name.equals("getJSONObject")
                    && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(exceptions, name))) {
                if (!Modifier.isNative(m.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
