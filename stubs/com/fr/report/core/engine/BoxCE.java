package com.fr.report.core.engine;

import com.fr.base.Style;
import com.fr.calculate.cell.BoxCEProvider;
import com.fr.report.cell.ResultCellElement;
import com.fr.stable.ColumnRow;

/**
 * Stand-in for the maker's result cell of an expanded sheet: where it stands, the box element it
 * comes from, and its place among that element's results.
 */
public interface BoxCE extends BoxCEProvider, PositionElement, ResultCellElement {

    @Override
    BoxBE getBeFrom();

    void setBeFrom(BoxBE beFrom);

    /** Places the cell. */
    void setColumnRow(int column, int row);

    /** The template cell the cell was expanded from, or null. */
    ColumnRow getColumnRowFrom();

    /** The cell's place among the results of its box element, from 1; 0 when it has none. */
    int get_result_index();

    void setStyle(Style style);
}
