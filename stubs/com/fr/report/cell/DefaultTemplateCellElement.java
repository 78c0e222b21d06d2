/*
 * This stub sets no widget, present or insert policy, so those getters always return null.
 */
package com.fr.report.cell;

import com.fr.base.present.Present;
import com.fr.form.ui.Widget;
import com.fr.report.cell.cellattr.CellInsertPolicyAttr;

/**
 * Stand-in for the maker's plain template cell: place, span and value.
 */
public class DefaultTemplateCellElement extends AbstractCellElement implements TemplateCellElement {

    public DefaultTemplateCellElement(int column, int row, int columnSpan, int rowSpan, Object value) {
        super(column, row, value);
        setColumnSpan(columnSpan);
        setRowSpan(rowSpan);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    private Widget widget;

    private Present present;

    private CellInsertPolicyAttr cellInsertPolicyAttr;

    @Override
    public Widget getWidget() {
        return widget;
    }

    @Override
    public Present getPresent() {
        return present;
    }

    @Override
    public CellInsertPolicyAttr getCellInsertPolicyAttr() {
        return cellInsertPolicyAttr;
    }
}
