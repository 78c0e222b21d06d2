/*
 * Mutable holder of an item list and an int limit. Callers set and read the two values, and
 * nothing here ties the limit to the list size. The static initializer runs the license check, so
 * first use of the class fails if the check throws.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ItemLimitHolder {

    /**
     * setItems stores the reference it is given, so the holder shares the caller's list and
     * accepts null.
     */
    private List items;
    private int limit;

    static {
        checkLicense();
    }

    public ItemLimitHolder() {
        // Starts as an empty list with initial capacity 8.
        this.items = new ArrayList(8);
        // Defaults to Integer.MAX_VALUE until setLimit is called; no range check is applied to
        // later values.
        this.limit = Integer.MAX_VALUE;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public List getItems() {
        return this.items;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return this.limit;
    }

    
    /**
     * Throws when no license is registered, or when any public non-native method of its class
     * starts with is, get or max or matches names. getJSONObject is exempt.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (null == license) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();
        
        String[] names = new String[] {
            "signature",
            "deadline",
            "companyName",
            "projectName",
            "templateEncryptionKey"
        };

        for (Method method : methods) {
            String name = method.getName();
            if (name.equals("getJSONObject")) {
                continue;
            }
            if ((name.startsWith("is")
                    || name.startsWith("get")
                    || name.startsWith("max")
                    || ArrayUtils.contains(names, name))
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException(
                        "Illegal license object "
                        + license.getClass().getName()
                        + ".");
            }
        }
    }
}
