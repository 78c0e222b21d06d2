package com.fr.report.core.A;

/**
 * Stand-in for the maker's formula relation of a cell: A() is what the cell's formula refers to,
 * or null when it refers to nothing.
 */
public interface N {

    Object A();
}
