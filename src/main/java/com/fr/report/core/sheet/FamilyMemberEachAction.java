/*
 * Turns the list callback into a per-member callback: runArray passes each member, in list order,
 * to the subclass's run method. Initialising this class first initialises FamilyMemberAction, so
 * the parent's license check runs, and then this class's own copy of the check runs.
 */
package com.fr.report.core.sheet;

import com.fr.calculate.cell.BoxCEProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

public abstract class FamilyMemberEachAction extends FamilyMemberAction {

    static {
        checkLicense3();
    }
    @Override
    public void runArray(List<? extends BoxCEProvider> members) {
        // The size is read again on every pass and members are visited by index, so the list must
        // support get(i). An empty list makes no run calls.
        for (int i = 0; i < members.size(); i++) {
            run(members.get(i));
        }
    }

    /**
     * Called once for each member, in list order.
     */
    protected abstract void run(BoxCEProvider member);



    /**
     * Applies the same rule as the parent class: it throws when no license is set, or when a
     * matching public method is not native.
     */
    private static void checkLicense3() {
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
