package com.fr.base;

/**
 * Stand-in for the maker's mark of an object that creates the data models of the data sets it
 * uses.
 */
public interface DataModelCreator {
}
