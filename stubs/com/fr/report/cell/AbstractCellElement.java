package com.fr.report.cell;

import com.fr.base.Style;
import com.fr.report.cell.cellattr.CellExpandAttr;
import com.fr.report.cell.cellattr.CellGUIAttr;

/**
 * Stand-in for the maker's base cell: it keeps its column, row and value.
 */
public abstract class AbstractCellElement implements CellElement {

    protected int column;

    protected int row;

    private Object value;

    protected AbstractCellElement(int column, int row, Object value) {
        this.column = column;
        this.row = row;
        this.value = value;
    }

    @Override
    public int getColumn() {
        return column;
    }

    @Override
    public int getRow() {
        return row;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public boolean isExist() {
        return true;
    }

    @Override
    public String toString() {
        return "[" + column + "," + row + "]";
    }

    private int columnSpan = 1;

    private int rowSpan = 1;

    private Style style = Style.DEFAULT_STYLE;

    private CellGUIAttr cellGUIAttr;

    @Override
    public int getColumnSpan() {
        return columnSpan;
    }

    public void setColumnSpan(int columnSpan) {
        this.columnSpan = Math.max(columnSpan, 1);
    }

    @Override
    public int getRowSpan() {
        return rowSpan;
    }

    public void setRowSpan(int rowSpan) {
        this.rowSpan = Math.max(rowSpan, 1);
    }

    @Override
    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style == null ? Style.DEFAULT_STYLE : style;
    }

    @Override
    public CellGUIAttr getCellGUIAttr() {
        return cellGUIAttr;
    }

    private com.fr.js.NameJavaScriptGroup nameHyperlinkGroup;

    @Override
    public com.fr.js.NameJavaScriptGroup getNameHyperlinkGroup() {
        return nameHyperlinkGroup;
    }

    /** The value itself: no present is applied here. */
    @Override
    public Object getShowValue() {
        return getValue();
    }

    @Override
    public void setValue(Object value) {
        this.value = value;
    }

    private CellExpandAttr cellExpandAttr;

    @Override
    public CellExpandAttr getCellExpandAttr() {
        return cellExpandAttr;
    }
}
