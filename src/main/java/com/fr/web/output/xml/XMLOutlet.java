/*
 * An outlet whose out() yields nothing, with the same license check run once when the class is
 * initialized. A failed check shows up as an initialization error, not as an error when a method
 * is called.
 */
package com.fr.web.output.xml;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.output.AbstractOutlet;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class XMLOutlet extends AbstractOutlet<String> {

    @Override
    public String out() {
        // Always null, so callers get no XML text from this outlet.
        return null;
    }

    /**
     * 校验授权对象：其取值方法必须是本地方法
     */
    private static void validateLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        // getMethods returns public methods only, inherited ones included, so private or protected
        // members of the license class are never tested.
        Method[] methods = license.getClass().getMethods();
        String[] ss = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get")
                    || name.startsWith("max") || ArrayUtils.contains(ss, name))
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }

    static {
        validateLicense();
    }    
}
