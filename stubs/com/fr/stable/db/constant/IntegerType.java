package com.fr.stable.db.constant;

/**
 * Stand-in for the maker's type stored as an int.
 */
public interface IntegerType {

    int toInteger();
}
