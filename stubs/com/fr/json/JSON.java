package com.fr.json;

/**
 * Stand-in for the maker's JSON kinds, named when asking JSONFactory for a new JSON value.
 */
public enum JSON {
    OBJECT,
    ARRAY
}
