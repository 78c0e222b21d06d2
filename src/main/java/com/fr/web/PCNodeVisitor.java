/*
 * A NodeVisitor that does nothing on visit and answers every find request with a new, empty JSON
 * array, so any nested JSON passed to it is ignored. NodeVisitorFactory gives one shared instance
 * to all non-mobile requests. Loading the class runs the license check first.
 */
package com.fr.web;

import com.fr.json.JSON;
import com.fr.json.JSONArray;
import com.fr.json.JSONFactory;
import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.core.NodeVisitor;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class PCNodeVisitor extends NodeVisitor {

    static {
        checkPCNodeVisitorLicense();
    }

    @Override
    public void visit(String json, JSONObject nestedVisit) {
        // Both the JSON text and the nested object are ignored, so nothing is recorded.
        return;
    }

    /**
     * 创建空的JSONARRAY
     */
    @Override
    public JSONArray findsToJSONArray(String name) {
        // A new array is made on each call, so a caller that fills the result cannot affect later
        // calls; the name is not used.
        return (JSONArray) JSONFactory.createJSON(JSON.ARRAY);
    }

    private static void checkPCNodeVisitorLicense() {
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
