/*
 * Handles fg_manager by rendering the log manager HTML template, filled with the current log
 * recording switches and a needTitle value. getLogConfigJson reads the configured LogConfig and
 * falls back to a new LogConfig when none is stored. It then maps the four switches to short keys.
 * The license check runs in the static initializer.
 */
package com.fr.web.core.action2;

import com.fr.base.ConfigManager;
import com.fr.general.LogConfig;
import com.fr.json.JSONObject;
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

public class LogManagerAction extends ActionNoSessionCMD {

    static {
        checkLicense();
    }

    public LogManagerAction() {

    }
    
    public void actionCMD(HttpServletRequest req, HttpServletResponse res)
            throws Exception {
        HashMap map = new HashMap();
        
        // config and needTitle are the two keys the template receives.
        map.put("config", getLogConfigJson());
        String needTitle = WebUtils.getHTTPRequestParameter(req, "needTitle");
        // A non-blank needTitle passes through as the raw string, so "false" stays the text
        // "false". A missing or blank one becomes boolean true, so the template may get either
        // type.
        if (StringUtils.isNotBlank(needTitle)) {
            map.put("needTitle", needTitle);
        }else {
            map.put("needTitle", true);
        }
        WebUtils.writeOutTemplate("/com/fr/web/log/logmanager.html", res, map);
        
    }
    
    public String getCMD() {
        return "fg_manager";
    }
    
    private JSONObject getLogConfigJson () throws Exception {
        
        LogConfig logConfig = ConfigManager.getProviderInstance().getLogConfig();
        if (logConfig == null) {
            // Fallback gives the four flags below the values of a new LogConfig instead of failing
            // on null.
            logConfig = new LogConfig();
        }
        
        JSONObject jo = new JSONObject();
        
        // Keys exe, exp, prt and err map in order to the four record switches read below.
        jo.put("exe", logConfig.isRecordExe4page());
        jo.put("exp", logConfig.isRecordExp());
        jo.put("prt", logConfig.isRecordPrt());
        jo.put("err", logConfig.isRecordErr());
        
        return jo;
    }

    
    /**
     * Throws a RuntimeException if the license is null, or if its class has a public non-native
     * method named with an is, get or max prefix or found in names. getJSONObject is the one
     * exception.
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
