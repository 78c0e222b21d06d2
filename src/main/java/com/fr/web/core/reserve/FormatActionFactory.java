/*
 * Maps a command string to a FormatActionProvider class, creating a new instance for each lookup.
 * "pt_print" is built in; plugin providers are added in the static initializer, and
 * registerActionProvider can add or replace entries later. The license check runs before the map
 * is filled.
 */
package com.fr.web.core.reserve;

import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.ExtraReportClassManager;
import com.fr.report.fun.FormatActionProvider;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.action.PDFPrintPrintAction;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FormatActionFactory {

    /**
     * Later puts for the same command replace the earlier class.
     */
    private static Map<String, Class<? extends FormatActionProvider>> detailMap;

    static {
        checkLicense();
        detailMap = new HashMap<String, Class<? extends FormatActionProvider>>();
        detailMap.put("pt_print", PDFPrintPrintAction.class);
        Set<FormatActionProvider> set = (Set<FormatActionProvider>) (Set) ExtraReportClassManager.getInstance().getArray("FormatActionProvider");
        for (FormatActionProvider provider : set) {
            // The provider's class is stored rather than the plugin instance, so every lookup gets
            // a new object and the class needs an accessible no-argument constructor.
            detailMap.put(provider.getCMD(), provider.getClass());
        }
    }

    /**
     * Adds a new command or replaces the class stored for an existing one, built-in "pt_print"
     * included.
     */
    public static void registerActionProvider(String command, Class<? extends FormatActionProvider> formatActionClass) {
        detailMap.put(command, formatActionClass);
    }

    /**
     * Returns null for an unknown command, and also when instantiation fails, for example for an
     * abstract class or a class with no accessible no-argument constructor; those failures are
     * logged.
     */
    public static FormatActionProvider getReqProcessor(String actionCMD) {
        Class<? extends FormatActionProvider> formatActionProviderClass = detailMap.get(actionCMD);
        try {
            if (formatActionProviderClass == null) {
                return null;
            }
            return formatActionProviderClass.newInstance();
            } catch (InstantiationException e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            } catch (IllegalAccessException e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        return null;
    }

    /**
     * Throws when no license is loaded, or when any public non-native method of the license class
     * has a name starting with "is", "get" or "max" or matches a listed name, getJSONObject
     * excepted.
     */
    private static void checkLicense() {
        License license  = FRCoreContext.getLicense();
        if (null == license) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods(); 
        String[] norms = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            if (!name.equals("getJSONObject") 
                    && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(norms, name)) 
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
