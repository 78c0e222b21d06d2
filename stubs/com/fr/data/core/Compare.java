package com.fr.data.core;

import com.fr.base.BaseFormula;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONObject;

/**
 * Stand-in for the maker's comparison condition: an operator and the value a tested value is
 * compared with. As JSON: {"op": operator number, "value": value}.
 */
public class Compare {

    public static final int EQUALS = 0;
    public static final int NOT_EQUAL = 1;
    public static final int GREATER = 2;
    public static final int GREATER_OR_EQUAL = 3;
    public static final int LESS = 4;
    public static final int LESS_OR_EQUAL = 5;
    public static final int BEGIN_WITH = 6;
    public static final int NOT_BEGIN_WITH = 7;
    public static final int END_WITH = 8;
    public static final int NOT_END_WITH = 9;
    public static final int CONTAINS = 10;
    public static final int NOT_CONTAIN = 11;

    private int op = EQUALS;
    private Object value;

    /** Reads the operator and the value from the JSON object. */
    public void parseJSON(JSONObject jo) {
        op = jo.optInt("op", EQUALS);
        Object v = jo.opt("value");
        value = v == JSONObject.NULL ? null : v;
    }

    public JSONObject createJSON() {
        return JSONObject.create().put("op", op).put("value", value == null ? JSONObject.NULL : value);
    }

    /** True when the tested value (a formula by its result) meets the condition. */
    public boolean eval(Object tested) {
        Object v = tested instanceof BaseFormula ? ((BaseFormula) tested).getResult() : tested;
        String text = v == null ? "" : v.toString();
        String other = value == null ? "" : value.toString();
        switch (op) {
            case EQUALS:
                return compare(v) == 0;
            case NOT_EQUAL:
                return compare(v) != 0;
            case GREATER:
                return compare(v) > 0;
            case GREATER_OR_EQUAL:
                return compare(v) >= 0;
            case LESS:
                return compare(v) < 0;
            case LESS_OR_EQUAL:
                return compare(v) <= 0;
            case BEGIN_WITH:
                return text.startsWith(other);
            case NOT_BEGIN_WITH:
                return !text.startsWith(other);
            case END_WITH:
                return text.endsWith(other);
            case NOT_END_WITH:
                return !text.endsWith(other);
            case CONTAINS:
                return text.contains(other);
            case NOT_CONTAIN:
                return !text.contains(other);
            default:
                return false;
        }
    }

    /** Orders the tested value against this one, numbers by value when both read as numbers. */
    private int compare(Object tested) {
        Number a = toNumber(tested);
        Number b = toNumber(value);
        if (a != null && b != null) {
            return ComparatorUtils.compare(a, b);
        }
        return ComparatorUtils.compare(tested == null ? null : tested.toString(), value == null ? null : value.toString());
    }

    private static Number toNumber(Object o) {
        if (o instanceof Number) {
            return (Number) o;
        }
        if (o instanceof String) {
            try {
                return new java.math.BigDecimal(((String) o).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
