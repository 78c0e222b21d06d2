package com.fr.base;

import com.fr.script.Calculator;
import com.fr.stable.FormulaProvider;
import com.fr.stable.UtilEvalError;
import com.fr.general.GeneralUtils;
import com.fr.general.ComparatorUtils;
import com.fr.stable.StableUtils;

/**
 * Stand-in for the maker's general value utilities.
 */
public class Utils {
    /** The text of a value; null gives the empty string. */
    public static String objectToString(Object value) {
        return GeneralUtils.objectToString(value);
    }

    /** The number a value reads as; otherwise null when returnNull, else 0. */
    public static Number objectToNumber(Object value, boolean returnNull) {
        return GeneralUtils.objectToNumber(value, returnNull);
    }

    /** The number's text without exponent notation. */
    public static String convertNumberStringToString(Number number) {
        return StableUtils.convertNumberStringToString(number);
    }

    /** The number the text reads as, or null. */
    public static Number string2Number(String text) {
        return StableUtils.string2Number(text);
    }

    /** The smaller of the two, by ComparatorUtils.compare. */
    public static Object min(Object a, Object b) {
        return ComparatorUtils.compare(a, b) <= 0 ? a : b;
    }

    /** The larger of the two, by ComparatorUtils.compare. */
    public static Object max(Object a, Object b) {
        return ComparatorUtils.compare(a, b) >= 0 ? a : b;
    }

    /**
     * The text with every occurrence of target replaced; null text gives null.
     */
    public static String replace(String text, String target, String replacement) {
        return text == null ? null : text.replace(target, replacement);
    }

    /** Evaluates the formula with the calculator and keeps the result on it; a failed evaluation keeps null. */
    public static void dealFormulaValue(FormulaProvider formula, Calculator calculator) {
        if (formula == null || calculator == null) {
            return;
        }
        Object result;
        try {
            result = calculator.eval(formula);
        } catch (UtilEvalError e) {
            result = null;
        }
        if (formula instanceof BaseFormula) {
            ((BaseFormula) formula).setResult(result);
        }
    }

    /**
     * The value to show for a cell value: a result cell's value is already resolved, so it is the
     * value itself.
     */
    public static Object resolveOtherValue(Object value, boolean showAsImage, com.fr.data.PresentationType type) {
        return value;
    }

    /** The font families the server can draw reports with. */
    public static String[] getAvailableFontFamilyNames4Report() {
        return java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
    }
}
