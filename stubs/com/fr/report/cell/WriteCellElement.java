package com.fr.report.cell;

import com.fr.base.present.Present;
import com.fr.form.ui.Widget;

/**
 * Stand-in for the maker's cell of an executed data-entry sheet: its editor widget, how its value
 * is shown and the value shown.
 */
public interface WriteCellElement extends CellElement {

    /** The cell's editor widget, or null. */
    Widget getWidget();

    /** How the cell's value is shown, or null. */
    Present getPresent();

    /** Keeps the value as shown. */
    void setPresentValue(Object presentValue);

    /** The value the cell had before the first edit; Constants.INIT_NULL before one. */
    Object getOriValue();

    void setOriValue(Object oriValue);

    /** Whether the cell was deleted by the user. */
    boolean isDel();

    void setDel(boolean del);

    /** Sets whether the deletion was of a column (else of a row). */
    void setColDel(boolean colDel);
}
