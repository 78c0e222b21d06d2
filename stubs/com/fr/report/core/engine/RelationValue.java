package com.fr.report.core.engine;

import com.fr.report.cell.CellElement;
import com.fr.report.core.reserve.RelationElem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's cells (of this or other sheets) whose formulas depend on one cell.
 */
public class RelationValue {

    private final List<RelationElem> elems = new ArrayList<RelationElem>();

    public void addElem(CellElement cell, int sheetIndex) {
        elems.add(new RelationElem(sheetIndex, cell));
    }

    public List getElemList() {
        return elems;
    }

    /** The dependent cells, or null when there are none. */
    public List getRelations() {
        return elems.isEmpty() ? null : elems;
    }
}
