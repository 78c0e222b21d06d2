/*
 * Base Operate whose overloads funnel into two hooks. Each setContent overload shown ends in the
 * four-argument setContent, which does nothing here. newExportCollection delegates to the
 * deprecated createCollection, which returns an empty collection. Subclasses override these hooks
 * to set response headers or attach a real exporter. The same license check as the export
 * extension runs at class load, and because a subclass initializes its superclass first, it also
 * runs before any subclass can be used.
 */
package com.fr.web.core.reserve;

import com.fr.io.collection.ExportCollection;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.SessionProvider;
import com.fr.web.core.ReportSessionIDInfor;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 基础类，根据类型决定不同的输出类型
 */
public abstract class DefaultOperate implements Operate{
    static {
        checkOperateLicense();
    }

    /**
     * No-op default; subclasses override it to set response headers.
     */
    @Override
    public void setContent(HttpServletRequest req, HttpServletResponse res, String fileName, boolean isAutoPaging) {
        // do nothing
    }

    /**
     * Drops the session info and forwards to the four-argument hook.
     */
    @Deprecated
    public void setContent(HttpServletRequest req, HttpServletResponse res, ReportSessionIDInfor sessionIDInfor, String fileName, boolean isAutoPaging){
        setContent(req, res, fileName, isAutoPaging);
    }

    /**
     * Also drops the provider, so subclasses only need to override the simpler hook.
     */
    @Override
    public void setContent(HttpServletRequest req, HttpServletResponse res, SessionProvider sessionProvider, String fileName, boolean isAutoPaging){
        this.setContent(req, res, fileName, isAutoPaging);
    }

    @Deprecated
    public ExportCollection createCollection(HttpServletRequest req, HttpServletResponse res, ReportSessionIDInfor sessionIDInfor, String fileName){
        // Default collection has no exporter attached.
        return ExportCollection.create();
    }

    @Override
    public ExportCollection newExportCollection(HttpServletRequest req, HttpServletResponse res, SessionProvider sessionProvider, String fileName){
        // The provider is cast to ReportSessionIDInfor, so a provider of another type causes a
        // ClassCastException.
        return this.createCollection(req, res, (ReportSessionIDInfor)sessionProvider, fileName);
    }


    /**
     * Same reflective test as in the export extension: a null license, or a non-native method
     * matching the is/get/max prefixes or the listed names (other than getJSONObject), throws.
     */
    private static void checkOperateLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null)
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        Method[] methods = license.getClass().getMethods();
        String[] filters = new String[] { "signature", "deadline", "companyName", "projectName",
                "templateEncryptionKey" };
        for (Method method : methods) {
            String methodName = method.getName();
            if (!methodName.equals("getJSONObject")
                    && (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils
                            .contains(filters, methodName))) {
                if (!Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
