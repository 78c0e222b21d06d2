package com.fr.report.core.node;

/**
 * Stand-in for the maker's node of an expanded report: a cell with its left and upper parents.
 */
public interface ANode {
}
