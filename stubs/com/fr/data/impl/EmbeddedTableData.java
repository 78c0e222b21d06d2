package com.fr.data.impl;

/**
 * Stand-in for the maker's EmbeddedTableData class.
 */
public class EmbeddedTableData {
}
