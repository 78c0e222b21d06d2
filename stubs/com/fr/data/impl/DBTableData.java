package com.fr.data.impl;

/**
 * Stand-in for the maker's data set read from a database with a query.
 */
public class DBTableData {
}
