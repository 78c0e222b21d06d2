package com.fr.report.core.engine;

import com.fr.report.cell.cellattr.CellExpandAttr;
import com.fr.report.core.box.BoxElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's block of an expanded sheet: the boxes one template cell expanded into,
 * with the template cell's expansion settings.
 */
public class BoxElementBlock {

    private final CellExpandAttr cellExpandAttr;
    private final List<BoxElement> sons = new ArrayList<BoxElement>();

    public BoxElementBlock(CellExpandAttr cellExpandAttr) {
        this.cellExpandAttr = cellExpandAttr;
    }

    public CellExpandAttr getCellExpandAttr() {
        return cellExpandAttr;
    }

    /** The boxes of the block, or null when it has none. */
    public BoxElement[] getSonBoxElement() {
        return sons.isEmpty() ? null : sons.toArray(new BoxElement[sons.size()]);
    }

    public void addBoxElements(List boxElements) {
        for (Object element : boxElements) {
            sons.add((BoxElement) element);
        }
    }
}
