package com.fr.write.core.cal;

import com.fr.report.cell.AbstractWriteCellElement;

/**
 * Stand-in for the maker's cell of a write-back sheet as the expansion made it.
 */
public class BCE_WRITE extends AbstractWriteCellElement {

    public BCE_WRITE(Object value) {
        super(value);
    }
}
