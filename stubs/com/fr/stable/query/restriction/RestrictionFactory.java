package com.fr.stable.query.restriction;

/**
 * Stand-in for the maker's factory of query restrictions.
 */
public class RestrictionFactory {

    private RestrictionFactory() {
    }

    public static Restriction eq(String column, Object value) {
        return new Restriction(column, value);
    }
}
