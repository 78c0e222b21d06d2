package com.fr.report.block;

import com.fr.report.elementcase.ResultElementCase;
import com.fr.stable.unit.UNIT;

import java.util.List;

/**
 * Stand-in for the maker's calculated block of a poly sheet.
 */
public interface ResultBlock extends Block {

    /**
     * The width the content really takes.
     */
    UNIT getEffectiveWidth();

    UNIT getEffectiveHeight();

    /**
     * Copies the block's cells into the sheet, whose rows and columns start at the given edges.
     */
    void addElemToSheet(List rowEdges, List columnEdges, ResultElementCase sheet);
}
