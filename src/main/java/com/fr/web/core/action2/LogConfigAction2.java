/*
 * Answers fg_get_config with a JSON object holding four log-recording switches, read from the
 * server's log configuration.
 */
package com.fr.web.core.action2;

import com.fr.base.ConfigManager;
import com.fr.general.LogConfig;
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

/**
 * 返回日志配置
 */
public class LogConfigAction2 extends ActionNoSessionCMD {

    static {
        // Runs the license check once, at class load.
        verifyLicense();
    }

    public String getCMD() {
        return "fg_get_config";
    }

    /**
     * The JSON is built before the writer is created, so a failure while building it throws before
     * any output is written.
     */
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {

        //写日志配置的json
        JSONObject result = buildLogConfigJson();

        PrintWriter w = WebUtils.createPrintWriter(res);
        w.write(result.toString());
        w.flush();
        w.close();
    }

    private JSONObject buildLogConfigJson() throws Exception {
        LogConfig lc = ConfigManager.getProviderInstance().getLogConfig();
        // With no stored configuration, a default LogConfig supplies the values, so all four keys
        // are still written.
        if (lc == null) {
            lc = new LogConfig();
        }
        JSONObject jo = new JSONObject();

        // exe comes from isRecordExe4page, exp from isRecordExp, prt from isRecordPrt and err from
        // isRecordErr, giving for example {"exe":true,"exp":false,"prt":false,"err":true}.
        jo.put("exe", lc.isRecordExe4page());
        jo.put("exp", lc.isRecordExp());
        jo.put("prt", lc.isRecordPrt());
        jo.put("err", lc.isRecordErr());

        return jo;
    }

    /**
     * Throws at class load if there is no license, or if a matching method on it is not native.
     */
    private static void verifyLicense() {
        License tl = FRCoreContext.getLicense();
        if (tl != null) {
            Method[] methods = tl.getClass().getMethods();
            String[] methodNames = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
            for (Method m : methods) {
                String name = m.getName();
                if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(methodNames, name))) {
                    if (!Modifier.isNative(m.getModifiers())) {
                        throw new RuntimeException("Illegal license object " + tl.getClass().getName() + ".");
                    }
                }
            }
        } else {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
    }
}
