package com.fr.data.core.db.dml;

/**
 * Stand-in for the maker's part of a SQL statement: its text with ? for each value, and the
 * binding of those values.
 */
public interface Fragment {
}
