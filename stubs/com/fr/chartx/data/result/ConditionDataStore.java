package com.fr.chartx.data.result;

/**
 * Stand-in for the maker's ConditionDataStore interface.
 */
public interface ConditionDataStore {
}
