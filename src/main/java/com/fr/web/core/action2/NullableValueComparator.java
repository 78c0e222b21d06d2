/*
 * Orders CellElementHolder objects by their targets, treating the NULL_VALUE marker as a real
 * null. One shared instance is handed out by getInstance. The marker lets code store a non-null
 * placeholder that still sorts like null. compare unwraps both holders, maps the marker back to
 * null and hands the pair to ComparatorUtils.compare.
 */
package com.fr.web.core.action2;

import com.fr.general.ComparatorUtils;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Comparator;

public class NullableValueComparator implements Comparator {
    /**
     * Created during static initialization before the license check runs; if that check throws,
     * the class and this field cannot be used.
     */
    private static final NullableValueComparator INSTANCE = new NullableValueComparator();
    public static final NullMarker NULL_VALUE = new NullMarker();

    private NullableValueComparator() {
    }

    public static NullableValueComparator getInstance() {
        return INSTANCE;
    }

    public int compare(Object o1, Object o2) {
        // Any pair in which either side is not a CellElementHolder compares as equal (0), so such
        // elements keep their relative order in a stable sort.
        if ((o1 instanceof CellElementHolder) && (o2 instanceof CellElementHolder)) {
            Object x = ((CellElementHolder) o1).getTarget();
            // Identity comparison: only this exact marker instance is turned into null, not other
            // objects whose toString is NULL.
            if (x == NULL_VALUE) {
                x = null;
            }
            Object y = ((CellElementHolder) o2).getTarget();
            if (y == NULL_VALUE) {
                y = null;
            }
            return ComparatorUtils.compare(x, y);
        } else {
            return 0;
        }
    }

    static class NullMarker {
        private NullMarker() {
        }

        /**
         * Printed form of the marker, used whenever a target is turned into text.
         */
        public String toString() {
            return "NULL";
        }
    }

    static {
        checkLicense();
    }

    /**
     * License check shared by these classes: a null license throws, and each public is*, get*,
     * max* or banned-name method other than getJSONObject must be native.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();
        String[] banned = {"signature", "deadline", "companyName", "projectName",
                "templateEncryptionKey"};
        for (Method m : methods) {
            String methodName = m.getName();
            if (methodName.equals("getJSONObject")) {
                continue;
            }
            if (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") ||
                    ArrayUtils.contains(banned, methodName)) {
                // only native accessors are allowed
                if (!Modifier.isNative(m.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
