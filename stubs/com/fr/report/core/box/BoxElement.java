package com.fr.report.core.box;

import com.fr.report.core.node.ANode;

import java.util.Iterator;

/**
 * Stand-in for the maker's expanded cell box of the report engine: the result cells it yields.
 */
public interface BoxElement {

    /** The result cells of the box. */
    Iterator getResultBoxIterator();

    /** The box this element belongs to. */
    BoxElementBox getBEB();

    /** The left parent of the element, or null. */
    ANode getLeftNE();

    /** The upper parent of the element, or null. */
    ANode getUpNE();
}
