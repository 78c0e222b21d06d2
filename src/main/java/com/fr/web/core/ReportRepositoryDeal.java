/*
 * Wraps a servlet request and a report session as a repository and makes the parent's report
 * parameter map reachable through a public method. Loading the class first runs a license check,
 * so a missing license or a license object that fails the check stops class initialisation with a
 * RuntimeException.
 */
package com.fr.web.core;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.RepositoryDeal;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ReportRepositoryDeal extends RepositoryDeal {

    static {
        checkLicense();
    }

    public ReportRepositoryDeal(HttpServletRequest httpServletRequest, ReportSessionIDInfor sessionIDInfor) {
        super(httpServletRequest, sessionIDInfor);
    }

    /**
     * The dpi is handed to the parent unchanged; the callers in ReportWebUtils always pass 96.
     */
    public ReportRepositoryDeal(HttpServletRequest httpServletRequest, TemplateSessionIDInfo sessionIDInfor, int dpi) {
        super(httpServletRequest, sessionIDInfor, dpi);
    }

    public Map<String, Object> getReportParameterMap() {
        return super.getReportParameterMap();
    }

    /**
     * Rejects the license if any public method, inherited ones from getMethods included, is not
     * native and either starts with is, get or max or has exactly one of the five listed names.
     * getJSONObject is the one name exempt from the check.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();

        String[] unSerializableFieldNames = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            String name = method.getName();
            if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(unSerializableFieldNames, name)) && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
