package com.fr.report.core.box;

/**
 * Stand-in for the maker's group of expanded boxes of one template cell: its son boxes, its
 * parent boxes and the analysis (sort, filter) it offers.
 */
public interface BoxElementBox {

    BoxElement[] getSonBoxElement();

    BoxElementBox getLeftParBEB();

    BoxElementBox getUpParBEB();

    /** The column name of an ad hoc group, or null. */
    String getColName4ADHOCGroup();

    int getAnalysisType();

    /** The column of the box's cell. */
    int getColumnIndex();

    /** The row of the box's cell. */
    int getRowIndex();

    /** How the box expands: 0 down (rows), 1 across (columns), 2 both. */
    int getSortType();

    /** The box leading this one from the left, or null. */
    BoxElementBox getLeftLeadBEB();

    /** The box leading this one from above, or null. */
    BoxElementBox getUpLeadBEB();

    /** The column name of an ad hoc group's result, or null. */
    String getColName4ADHOCGroupResult();
}
