package com.fr.chartx.data.field;

/**
 * Stand-in for the maker's ColumnFieldType enum.
 */
public enum ColumnFieldType {
    ;
}
