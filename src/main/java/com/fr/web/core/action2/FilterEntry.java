package com.fr.web.core.action2;

import com.fr.report.cell.AnalyCellElement;

/**
 * One entry of the filter list of an analysis box: a distinct value of the box and the result
 * cells that show it. The filter list is kept in the session (attribute "fr_analy_filterinfo")
 * by box, and read back when a filter is applied.
 */
public class FilterEntry extends CellElementHolder {

    /**
     * target is the distinct value; cellElements are the result cells that show it.
     */
    public FilterEntry(Object target, AnalyCellElement[] cellElements) {
        super(target, cellElements);
    }
}
