/*
 * An FRException that carries an error id and a cause and reports exactly the message it was built
 * with. Loading the class first runs a license check. If that check throws, the class cannot be
 * initialized, so the exception can never be created.
 */
package com.fr.web;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.FRException;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class MemoryTipException extends FRException {

    static {
        checkMemoryTipExceptionLicense();
    }

    /**
     * getMessage returns this field, so it gives the constructor's text as passed, whatever the
     * superclass would report.
     */
    private String message;

    public MemoryTipException(int iErrorID, String strErrorMessage, Throwable exp) {
        super(iErrorID, strErrorMessage, exp);
        message = strErrorMessage;
    }

    @Override
    public String getMessage() {
        return message;
    }

    private static void checkMemoryTipExceptionLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();
        String[] forbidMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for (Method method : methods) {
            String name = method.getName();
            if (!name.equals("getJSONObject")) {
                // The license is rejected when any public is-, get- or max-prefixed or listed
                // method other than getJSONObject is not native.
                if ((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(forbidMethods, name)) && !Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }

}
