package com.fr.chartx.data.field;

/**
 * Stand-in for the maker's kinds of field a field collection hands out.
 */
public enum ColumnFieldType {
    ALL_FIELD,
    KEY_FIELD,
    FUNCTION_FIELD,
    OTHER_FIELD,
    NOT_KEY_FIELD
}
