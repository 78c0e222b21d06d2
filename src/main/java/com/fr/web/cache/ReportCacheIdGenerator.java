/*
 * Hands out sequential cache ids from a class-wide counter guarded by the class lock, joined to
 * the prefix held by the ReportCacheManager singleton. Class initialization runs the shared
 * License check first.
 */
package com.fr.web.cache;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 生成Id在这统一一下.
 * 主要是数字在 1 - Integer.MAX_VALUE之间
 */
public class ReportCacheIdGenerator {
    private static int id = 0;
    private static char separator = '_';

    static {
        verifyLicense();
    }
    
    /**
     * 分别取prefix和id中的字符串, 中间加上_链接起来; 前缀为空时只返回id
     *
     * @return id
     */
    public static String getId() {
        int currentId;
        synchronized (ReportCacheIdGenerator.class) {
            // Wraps before overflow: at Integer.MAX_VALUE the counter drops to 0 and is then
            // incremented, so ids run from 1 to Integer.MAX_VALUE and repeat after a wrap.
            if (id == Integer.MAX_VALUE) {
                id = 0;
            }
            id++;
            // Copied inside the lock so the number returned belongs to this call, even if another
            // thread increments id right after.
            currentId = id;
        }

        // Read outside the lock, so a setIdPrefix change applies to the next id built. With the
        // default prefix "cache" the third id is "cache_3"; a null or blank prefix gives just "3".
        String prefix = ReportCacheManager.getInstance().getIdPrefix();

        if (StringUtils.isNotBlank(prefix)) {
            return prefix + separator + currentId;
        } else {
            return Integer.toString(currentId);
        }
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
