package com.fr.stable.query.condition;

import com.fr.stable.query.restriction.Restriction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's query condition: restrictions a record must all meet.
 */
public class QueryCondition {

    private final List<Restriction> restrictions = new ArrayList<Restriction>();

    public QueryCondition addRestriction(Restriction restriction) {
        restrictions.add(restriction);
        return this;
    }

    /**
     * Whether the record, by column name, meets every restriction.
     */
    public boolean accept(Map<String, Object> record) {
        for (Restriction restriction : restrictions) {
            if (!restriction.accept(record)) {
                return false;
            }
        }
        return true;
    }
}
