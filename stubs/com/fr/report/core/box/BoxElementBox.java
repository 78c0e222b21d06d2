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
}
