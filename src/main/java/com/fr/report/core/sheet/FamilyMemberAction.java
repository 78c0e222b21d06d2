/*
 * Defines a callback that receives a list of cell members through runArray. Loading the class runs
 * the same license check used by the sheet executors, so the class fails to initialise when no
 * license is set or when a matching license method is not native.
 */
package com.fr.report.core.sheet;

import com.fr.calculate.cell.BoxCEProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * 对字子格进行操作
 */
public abstract class FamilyMemberAction {

    static {
        checkLicense();
    }

    /**
     * Subclasses decide how the whole list is handled; the caller supplies the members.
     */
    public abstract void runArray(List<? extends BoxCEProvider> members);


    /**
     * Throws when no license is set, or when a public license method named is..., get..., max...
     * or one of the listed names, other than getJSONObject, is not native.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            Class<?> perClass = license.getClass();

            Method[] methodArray = perClass.getMethods();

            String[] noMethods = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

            for (Method method : methodArray) {
                String name = method.getName();

                if (name.equals("getJSONObject")) {
                    continue;
                }

                if ((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(noMethods, name)) && !Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + perClass.getName() + ".");
                }
            }
        }
    }
}
