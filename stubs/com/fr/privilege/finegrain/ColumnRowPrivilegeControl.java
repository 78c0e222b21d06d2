package com.fr.privilege.finegrain;

/**
 * Stand-in for the maker's per-row or per-column privilege of a sheet.
 */
public class ColumnRowPrivilegeControl {
}
