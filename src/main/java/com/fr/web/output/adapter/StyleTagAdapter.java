/*
 * Adapts an HTML tag to a style interface by reporting its CSS class names as a JSON array with
 * duplicates removed. A static initializer runs the same license check as the other output
 * helpers, so the class cannot load unless the license object passes it.
 */
package com.fr.web.output.adapter;

import com.fr.json.JSONArray;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.html.Tag;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

public class StyleTagAdapter extends Tag implements StyleAdapter {

    static {
        checkStyleTagLicense();
    }
    @Override
    public JSONArray getClassArray() {
        // The class list text is split on single spaces and collected in a HashSet, so "a b a"
        // yields a and b once each, in no guaranteed order.
        Set<String> set = unique(this.getClassList().toString().split(" "));
        return new JSONArray(set);
    }

    private Set<String> unique(String[] strings) {
        Set<String> set = new HashSet<String>();
        for (int i = 0; i < strings.length; i++) {
            if (!set.contains(strings[i])) {
                set.add(strings[i]);
            }
        }
        return set;
    }

    /**
     * 校验license的合法性
     */
    private static void checkStyleTagLicense() {
        License l = FRCoreContext.getLicense();
        if (l == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        
        // Throws unless every public method starting with is, get or max, and every method named
        // in ss, is native; getJSONObject is skipped.
        Method[] ms = l.getClass().getMethods();
        String[] ss = new String[] {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : ms) {
            String name = m.getName();
            if (name.equals("getJSONObject")) {
                continue;
            }
            if ((name.startsWith("is")
                || name.startsWith("get")
                || name.startsWith("max")
                || ArrayUtils.contains(ss, name))
                && !Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + l.getClass().getName() + ".");                    
            }
        }
    }
}
