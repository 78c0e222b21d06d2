package com.fr.web.core;

import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for the maker's holder of a parameter map that a cached item matches on.
 */
public class MatchMapContainer implements Serializable {

    protected Map<String, Object> paraMap;

    public MatchMapContainer() {
    }

    public MatchMapContainer(Map<String, Object> paraMap) {
        this.paraMap = paraMap;
    }
}
