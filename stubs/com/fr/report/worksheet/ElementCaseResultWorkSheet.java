package com.fr.report.worksheet;

import com.fr.form.FormElementCaseResultProvider;
import com.fr.stable.unit.FU;

/**
 * Stand-in for the maker's calculated report block of a form.
 */
public class ElementCaseResultWorkSheet implements FormElementCaseResultProvider {

    /** The width of the block's content as laid out by the report engine. */
    public FU getOriginContentWidth() {
        // This throws, while the maker's block returns its laid-out width.
        throw new UnsupportedOperationException("Laying out a block needs the report engine.");
    }

    /** The height of the block's content as laid out by the report engine. */
    public FU getOriginContentHeight() {
        throw new UnsupportedOperationException("Laying out a block needs the report engine.");
    }

    /** The executed cells of the block. */
    public com.fr.report.elementcase.ElementCase getBlock() {
        throw new UnsupportedOperationException("Executing a block needs the report engine.");
    }
}
