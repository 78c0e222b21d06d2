/*
 * A mutable pair of public string fields that start as empty strings and go back to empty strings
 * on clear(), so a reused pair keeps no earlier key or value. Initializing the class runs the
 * license check in its static block.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class StringPair {
    public String key = "";
    public String value = "";

    public StringPair() {
    }

    public StringPair(String key, String value) {
        // Arguments are stored as given, so null can end up in these fields even though the
        // defaults are empty.
        this.key = key;
        this.value = value;
    }

    public void clear() {
        this.key = "";
        this.value = "";
    }

    static {
        verifyLicense();
    }

    private static void verifyLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
        	throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();
        String str[] = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : methods) {
            String methodName = m.getName();
            // Every public is-, get- or max-prefixed method, and every method with one of the five
            // listed names other than getJSONObject, must be native, or the class fails to
            // initialize.
            if (!methodName.equals("getJSONObject") && (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(str, methodName)) && !Modifier.isNative(m.getModifiers())) {
            	throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
