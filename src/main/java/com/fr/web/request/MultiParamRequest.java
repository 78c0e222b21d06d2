/*
 * Layers a processed parameter map over another ReportletRequest. getParameter looks a name up in
 * the map first and falls back to the wrapped request only when the map yields null. Instances
 * come only from getInstance, which runs the given table through WebUtils.dealWithExecuteParamMap.
 * Loading the class runs the license-object check.
 */
package com.fr.web.request;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * class MultiParamRequest
 */
public class MultiParamRequest implements ReportletRequest {
    private Map parameterMap;
    private ReportletRequest request;

    static {
        verifyMultiParamLicense();
    }

    private MultiParamRequest() {
    }

    public static MultiParamRequest getInstance(ReportletRequest request, Map table) {
        MultiParamRequest instance = new MultiParamRequest();
        // Either argument may be null, since getParameter guards both the map and the wrapped
        // request.
        instance.parameterMap = WebUtils.dealWithExecuteParamMap(table);
        instance.request = request;
        return instance;
    }

    public Object getParameter(String ParaName) {
        // Example: a map {a=1} over a request with a=2 and b=3 gives a→1, b→3 and c→null. A key
        // mapped to null in the map also falls through to the request.
        Object para = parameterMap == null ? null : parameterMap.get(ParaName);
        if (para == null) {
            para = request == null ? null : request.getParameter(ParaName);
        }
        return para;
    }

    /**
     * The same license-object check as in ReportletUtils, run once when the class loads.
     */
    private static void verifyMultiParamLicense() {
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
