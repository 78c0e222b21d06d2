package com.fr.general.data;

/**
 * Stand-in for the maker's description of inserted or removed rows and columns, by which cell
 * references in formulas move.
 */
public class MOD_COLUMN_ROW implements java.io.Serializable {
}
