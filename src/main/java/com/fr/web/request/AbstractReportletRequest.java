/*
 * A ReportletRequest backed by a parameter map and created only through the getInstance factories.
 * One factory takes a map directly; the other first converts an HttpServletRequest into a map with
 * WebUtils. In both cases the map goes through WebUtils.dealWithExecuteParamMap before it is
 * stored, and getParameter reads from that processed result. Loading the class runs the
 * license-object check.
 */
package com.fr.web.request;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class AbstractReportletRequest implements ReportletRequest {
    /**
     * Holds the processed map, which need not be the caller's own. A null map is treated as having
     * no parameters.
     */
    private Map<String, Object> parameterMap;

    static {
        verifyRequestLicense();
    }

    private AbstractReportletRequest() {
    }

    /**
     * 获取Request
     *
     * @param req HttpServletRequest
     * @return request
     */
    public static AbstractReportletRequest getInstance(HttpServletRequest req) {
        return getInstance(WebUtils.parameters4SessionIDInfor(req));
    }

    public static AbstractReportletRequest getInstance(Map<String, Object> map) {
        AbstractReportletRequest instance = new AbstractReportletRequest();
        instance.parameterMap = map;

        // Overwrites the raw map just stored with its processed form; only this processed map is
        // ever read.
        instance.parameterMap = WebUtils.dealWithExecuteParamMap(instance.parameterMap);

        return instance;
    }

    /**
     * 获取指定名字的参数值
     *
     * @param name 参数名
     * @return 返回指定名称参数值
     */
    public Object getParameter(String name) {
        // A null map, a missing key and a key mapped to null all give null, so callers cannot tell
        // them apart.
        return parameterMap == null ? null : parameterMap.get(name);
    }

    /**
     * The same license-object check as in ReportletUtils, run once when the class loads.
     */
    private static void verifyRequestLicense() {
        License l = FRCoreContext.getLicense();
        if (l == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Class lc = l.getClass();
        Method[] ms = lc.getMethods();

        String[] lms = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : ms) {
            String mn = m.getName();
            if (mn.equals("getJSONObject")) {
                continue;
            }
            if (mn.startsWith("is") || mn.startsWith("get") || mn.startsWith("max") || ArrayUtils.contains(lms, mn)) {
                if (!Modifier.isNative(m.getModifiers())) {
                    throw new RuntimeException("Illegal" + " " + "license" + " " + "object" + " " + lc.getName() + ".");
                }
            }
        }
    }

}
