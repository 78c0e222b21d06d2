package com.fr.general;

import java.util.Locale;

/**
 * Stand-in for the maker's GeneralUtils class.
 */
public class GeneralUtils {

    /**
     * The text of a value; null gives the empty string, and a number is written as the JSON
     * writer writes it (3.0 as 3).
     */
    public static String objectToString(Object value) {
        if (value instanceof Number) {
            try {
                return com.fr.json.JSONObject.numberToString((Number) value);
            } catch (org.json.JSONException e) {
                // not finite: no JSON form
            }
        }
        return value == null ? "" : value.toString();
    }

    /** The number a value reads as; a value that is no number gives 0. */
    public static Number objectToNumber(Object value) {
        return objectToNumber(value, false);
    }

    /** The number a value reads as; otherwise null when returnNull, else 0. */
    public static Number objectToNumber(Object value, boolean returnNull) {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value != null) {
            String text = value.toString().trim();
            try {
                return Integer.valueOf(text);
            } catch (NumberFormatException e) {
                try {
                    return Double.valueOf(text);
                } catch (NumberFormatException e2) {
                    // not a number
                }
            }
        }
        return returnNull ? null : Integer.valueOf(0);
    }

    /** The class of the name, through the context class loader. */
    public static Class<?> classForName(String name) throws ClassNotFoundException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader == null ? Class.forName(name) : Class.forName(name, true, loader);
    }

    /** The locale written as "zh_CN", "en" or "zh-CN". */
    public static Locale createLocale(String text) {
        if (text == null || text.length() == 0) {
            return Locale.getDefault();
        }
        String[] parts = text.split("[_-]");
        if (parts.length == 1) {
            return new Locale(parts[0]);
        }
        return parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0], parts[1], parts[2]);
    }

    /**
     * Adds the references to blocks of a poly sheet that the formula makes to the list; values
     * that are no formula add none.
     */
    public static void dealBuidExecuteSequence(Object formula, java.util.List list, com.fr.stable.script.CalculatorProvider calculator) {
        if (formula instanceof com.fr.base.BaseFormula) {
            try {
                ((com.fr.base.BaseFormula) formula).parse(calculator).trav4HuntBIL(list);
            } catch (com.fr.third.antlr.ANTLRException e) {
                com.fr.log.FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }
    }

    /** The build number of the program: its package's implementation version, or "" when it has none. */
    public static String readBuildNO() {
        Package p = GeneralUtils.class.getPackage();
        String version = p == null ? null : p.getImplementationVersion();
        return version == null ? "" : version;
    }
}
