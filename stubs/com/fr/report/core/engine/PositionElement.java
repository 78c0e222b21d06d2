package com.fr.report.core.engine;

/**
 * Stand-in for the maker's element of an expanded sheet that knows its left and upper parents.
 */
public interface PositionElement {

    PositionElement getLeftPE();

    PositionElement getUpPE();
}
