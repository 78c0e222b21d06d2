package com.fr.report.block;

import com.fr.stable.unit.UnitRectangle;

/**
 * Stand-in for the maker's block of a free-layout (poly) sheet: a part placed at its bounds.
 */
public interface Block extends Cloneable {

    UnitRectangle getBounds();

    String getBlockName();

    /**
     * True when the block is a grid of cells.
     */
    boolean isCells();

    /**
     * True when the block keeps the width it was given instead of its content's.
     */
    boolean isFreezeWidth();

    boolean isFreezeHeight();
}
