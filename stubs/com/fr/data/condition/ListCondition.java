package com.fr.data.condition;

/**
 * Stand-in for the maker's ListCondition class.
 */
public class ListCondition {
}
