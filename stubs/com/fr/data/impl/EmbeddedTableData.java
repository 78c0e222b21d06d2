package com.fr.data.impl;

/**
 * Stand-in for the maker's data set held inside the template.
 */
public class EmbeddedTableData {
}
