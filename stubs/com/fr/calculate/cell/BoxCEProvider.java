package com.fr.calculate.cell;

import com.fr.report.core.engine.BoxBE;

/**
 * Stand-in for the maker's BoxCEProvider interface.
 */
public interface BoxCEProvider {

    /** The box element the cell was expanded from. */
    BoxBE getBeFrom();

    int getColumn();

    int getRow();

    int getColumnSpan();

    int getRowSpan();
}
