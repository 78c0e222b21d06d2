package com.fr.chartx.data.utils;

import com.fr.chartx.data.field.ColumnField;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's field selection helpers.
 */
public class ColumnFieldUtils {

    /** The fields that have a summary function. */
    public static List<ColumnField> getFunctionFields(List<ColumnField> all) {
        List<ColumnField> list = new ArrayList<ColumnField>();
        for (ColumnField field : all) {
            if (field.getDataFunction() != null) {
                list.add(field);
            }
        }
        return list;
    }

    /** The fields that are neither key fields nor have a summary function. */
    public static List<ColumnField> getOtherFields(List<ColumnField> all, List<ColumnField> keys) {
        List<ColumnField> list = new ArrayList<ColumnField>();
        for (ColumnField field : all) {
            if (!containsSame(keys, field) && field.getDataFunction() == null) {
                list.add(field);
            }
        }
        return list;
    }

    /** The fields that are not key fields. */
    public static List<ColumnField> getNotKeyFields(List<ColumnField> all, List<ColumnField> keys) {
        List<ColumnField> list = new ArrayList<ColumnField>();
        for (ColumnField field : all) {
            if (!containsSame(keys, field)) {
                list.add(field);
            }
        }
        return list;
    }

    private static boolean containsSame(List<ColumnField> list, ColumnField field) {
        for (ColumnField f : list) {
            if (f == field) {
                return true;
            }
        }
        return false;
    }
}
