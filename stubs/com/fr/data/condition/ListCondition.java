package com.fr.data.condition;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's list of joined conditions (a chart condition's "when" part); it holds
 * its parts, evaluating them is the condition engine.
 */
public class ListCondition implements Cloneable, java.io.Serializable {

    private List<Object> joinConditions = new ArrayList<Object>();

    @Override
    public Object clone() throws CloneNotSupportedException {
        ListCondition c = (ListCondition) super.clone();
        c.joinConditions = new ArrayList<Object>(joinConditions);
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ListCondition && joinConditions.equals(((ListCondition) obj).joinConditions);
    }

    @Override
    public int hashCode() {
        return joinConditions.hashCode();
    }
}
