/*
 * Keeps one lazily created manager that maps session ids to ReportEntry objects and holds the
 * prefix that ReportCacheIdGenerator puts on cache ids. The map is guarded by its own monitor,
 * while the singleton field and idPrefix are read and written without locking. Class
 * initialization runs the shared License check.
 */
package com.fr.web.cache;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ReportCacheManager {
    private static ReportCacheManager template_Report_Cache_Manager = null;
    /**
     * Raw map from session id to ReportEntry; entries are added on first lookup, and nothing in
     * this class removes them.
     */
    private Map reportCacheEntryMap = new HashMap(270);
    /**
     * Default prefix, so generated ids look like "cache_1" until setIdPrefix changes it.
     */
    private String idPrefix = "cache";

    static {
        verifyLicense();
    }

    public static ReportCacheManager getInstance() {
        if (template_Report_Cache_Manager == null) {
            template_Report_Cache_Manager = new ReportCacheManager();
        }
        return template_Report_Cache_Manager;
    }

    /**
     * Get-or-create under the map lock: the first call for a session id creates and stores a new
     * ReportEntry, and every later call for that id returns the same instance.
     */
    public ReportEntry getReportEntry(String sessionID) {
        synchronized (reportCacheEntryMap) {
            ReportEntry reportEntry = (ReportEntry) reportCacheEntryMap.get(sessionID);
            if (reportEntry == null) {
                reportEntry = new ReportEntry(sessionID);
                reportCacheEntryMap.put(sessionID, reportEntry);
            }

            return reportEntry;
        }
    }

    /**
     * A null or blank prefix makes ReportCacheIdGenerator return bare numbers.
     */
    public void setIdPrefix(String prefix) {
        idPrefix = prefix;
    }

    public String getIdPrefix() {
        return idPrefix;
    }
    
    private static void verifyLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();
        String[] allowedMethodNames = new String[] { "signature", "deadline", "companyName", "projectName",
                "templateEncryptionKey" };
        /**
         * 以下情况为非法Object。
         * 
         *      1. 方法是以is, get或max开头且不是native的。
         *      2. 方法名是allowedMethodNames中的元素，且不是native的。
         * 
         */
        String methodName;
        for (Method method : methods) {
            methodName = method.getName();

            if(methodName.equals("getJSONObject")){
                continue;
            }
            
            if ((methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || 
            		ArrayUtils.contains(allowedMethodNames, methodName)) && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
