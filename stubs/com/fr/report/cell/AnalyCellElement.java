package com.fr.report.cell;

import com.fr.report.core.node.ANode;

/**
 * Stand-in for the maker's result cell of an analysis (view) sheet: its span, its left and upper
 * parent cells and the son cells it expands.
 */
public interface AnalyCellElement extends CellElement, ANode {

    int getColumnSpan();

    int getRowSpan();

    /** The left parent cell. */
    ANode getLeftNE();

    /** The upper parent cell. */
    ANode getUpNE();

    int getSonBoxCESize();

    AnalyCellElement getSonBoxCE(int index);
}
