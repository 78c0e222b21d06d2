package com.fr.report.web.button.form;

import com.fr.cache.list.IntList;
import com.fr.form.ui.Widget;

/**
 * Stand-in for the maker's tree node button of a cell: it folds the rows (or columns) of its child
 * nodes. The relative index list starts with -1 for rows, any other value for columns, followed by
 * the indexes of the children.
 */
public class TreeNodeToggleButton extends Widget {

    private IntList relativeIndexList;

    public IntList getRelativeIndexList() {
        return relativeIndexList;
    }

    public void setRelativeIndexList(IntList relativeIndexList) {
        this.relativeIndexList = relativeIndexList;
    }
}
