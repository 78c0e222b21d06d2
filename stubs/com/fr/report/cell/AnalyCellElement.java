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

    /** The cell's widget, or null. */
    com.fr.form.ui.Widget getWidget();

    /** The box element the cell was expanded from, or null. */
    com.fr.report.core.box.BoxElement getBoxElement();

    /** The kind of analysis the cell offers (0 for none). */
    int getAnalysisType();

    /** The sort order of the cell's analysis. */
    int getSortType();

    /** True when the cell itself is filtered away on the page. */
    boolean isSelfFilter();

    void setSelfFilter(boolean selfFilter);

    /** How many filters hide the cell (0: shown). */
    int getFlState();

    void setFlState(int flState);

    void setRow(int row);

    void setColumn(int column);
}
