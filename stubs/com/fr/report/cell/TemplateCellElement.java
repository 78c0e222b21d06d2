package com.fr.report.cell;

import com.fr.base.present.Present;
import com.fr.form.ui.Widget;
import com.fr.report.cell.cellattr.CellInsertPolicyAttr;

/**
 * Stand-in for the maker's template cell.
 */
public interface TemplateCellElement extends CellElement {

    /** The cell's widget, or null. */
    Widget getWidget();

    /** How the cell's value is shown, or null. */
    Present getPresent();

    /** The rule for the value of cells inserted from this one, or null. */
    CellInsertPolicyAttr getCellInsertPolicyAttr();
}
