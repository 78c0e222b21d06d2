package com.fr.report.web.button.write;

import com.fr.form.ui.Widget;
import com.fr.stable.ColumnRow;

/**
 * Stand-in for the maker's button that deletes rows of a write-back sheet; it names the cell whose rows it works on.
 */
public class DeleteRowButton extends Widget {

    private ColumnRow fixCell;

    /** The cell whose rows the button works on, or null for the cell it stands in. */
    public ColumnRow getFixCell() {
        return fixCell;
    }
}
