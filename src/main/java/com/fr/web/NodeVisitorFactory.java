/*
 * Chooses a NodeVisitor for a request. Mobile devices get a new base NodeVisitor on each call,
 * while other clients share one PCNodeVisitor instance. The variant with no arguments always
 * returns a new base visitor. Loading the class runs the license check first.
 */
package com.fr.web;

import com.fr.data.NetworkHelper;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.core.NodeVisitor;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;

public class NodeVisitorFactory {

    static {
        checkNodeVisitorFactoryLicense();
    }

    /**
     * Every non-mobile request shares this instance, so PCNodeVisitor must keep no per-request
     * state. Creating it also loads PCNodeVisitor, which runs its own license check.
     */
    private static final NodeVisitor PC_VISITOR = new PCNodeVisitor();

    public static NodeVisitor createNodeVisitor() {
        return new NodeVisitor();
    }

    public static NodeVisitor createNodeVisitor(HttpServletRequest req) {
        // Each mobile request gets its own new visitor rather than the shared one.
        if (NetworkHelper.getDevice(req).isMobile()) {
            return new NodeVisitor();
        }
        return PC_VISITOR;
    }

    private static void checkNodeVisitorFactoryLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();
        String[] forbidMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for (Method method : methods) {
            String name = method.getName();
            if (!name.equals("getJSONObject")) {
                if ((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(forbidMethods, name)) && !Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }

}
