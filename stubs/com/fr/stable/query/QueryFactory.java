package com.fr.stable.query;

import com.fr.stable.query.condition.QueryCondition;

/**
 * Stand-in for the maker's factory of query conditions.
 */
public class QueryFactory {

    private QueryFactory() {
    }

    public static QueryCondition create() {
        return new QueryCondition();
    }
}
