package com.fr.report.cell;

import com.fr.base.present.Present;
import com.fr.form.ui.Widget;
import com.fr.report.core.engine.BoxBE;
import com.fr.report.core.engine.BoxCE;
import com.fr.report.core.engine.PositionElement;
import com.fr.stable.ColumnRow;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's base of the cells of a write-back sheet: a result cell that keeps its
 * widget, present, shown value, first value and whether it was deleted.
 */
public abstract class AbstractWriteCellElement extends AbstractCellElement implements BoxCE, WriteCellElement {

    private BoxBE beFrom;
    private Present present;
    private Object presentValue;
    private Object oriValue = com.fr.stable.Constants.INIT_NULL;
    private boolean del;
    private boolean colDel;
    private final Map<String, Object> optionalAttributes = new HashMap<String, Object>();

    protected AbstractWriteCellElement(Object value) {
        super(0, 0, value);
    }

    @Override
    public void setColumnRow(int column, int row) {
        this.column = column;
        this.row = row;
    }

    @Override
    public BoxBE getBeFrom() {
        return beFrom;
    }

    @Override
    public void setBeFrom(BoxBE beFrom) {
        this.beFrom = beFrom;
    }

    @Override
    public ColumnRow getColumnRowFrom() {
        return beFrom == null || beFrom.get_ce_from() == null ? null
                : ColumnRow.valueOf(beFrom.get_ce_from().getColumn(), beFrom.get_ce_from().getRow());
    }

    @Override
    public int get_result_index() {
        return beFrom == null || beFrom.getResultBoxCE() == null ? 0 : beFrom.getResultBoxCE().indexOf(this) + 1;
    }

    @Override
    public PositionElement getLeftPE() {
        return beFrom == null ? null : beFrom.getLeftPE();
    }

    @Override
    public PositionElement getUpPE() {
        return beFrom == null ? null : beFrom.getUpPE();
    }

    /** The cell's widget, kept among its optional attributes. */
    @Override
    public Widget getWidget() {
        return (Widget) optionalAttributes.get("widget");
    }

    /** The cell's optional attributes by name (its widget under "widget"). */
    public Map<String, Object> getOptionalAttributes() {
        return optionalAttributes;
    }

    @Override
    public Present getPresent() {
        return present;
    }

    public void setPresent(Present present) {
        this.present = present;
    }

    @Override
    public void setPresentValue(Object presentValue) {
        this.presentValue = presentValue;
    }

    /** The value before the first recalculation; com.fr.stable.Constants.INIT_NULL until set. */
    @Override
    public Object getOriValue() {
        return oriValue;
    }

    @Override
    public void setOriValue(Object oriValue) {
        this.oriValue = oriValue;
    }

    public boolean isDel() {
        return del;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    public void setColDel(boolean colDel) {
        this.colDel = colDel;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
