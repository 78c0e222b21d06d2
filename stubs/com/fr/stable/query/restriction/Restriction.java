package com.fr.stable.query.restriction;

import java.util.Map;

/**
 * Stand-in for the maker's restriction of a query: the column must equal the value.
 */
public class Restriction {

    private final String column;
    private final Object value;

    public Restriction(String column, Object value) {
        this.column = column;
        this.value = value;
    }

    /**
     * Whether the record, by column name, meets the restriction.
     */
    public boolean accept(Map<String, Object> record) {
        Object actual = record.get(column);
        return value == null ? actual == null : value.equals(actual);
    }
}
