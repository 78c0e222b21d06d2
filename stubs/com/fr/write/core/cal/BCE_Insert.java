package com.fr.write.core.cal;

import com.fr.report.cell.AbstractWriteCellElement;
import com.fr.report.cell.DynamicAttrElem;
import com.fr.report.cell.PresentValueElem;

/**
 * Stand-in for the maker's cell inserted into a write-back sheet by an append.
 */
public class BCE_Insert extends AbstractWriteCellElement implements DynamicAttrElem, PresentValueElem {

    public BCE_Insert(Object value) {
        super(value);
    }
}
