package com.fr.report.poly;

import com.fr.report.block.ResultBlock;

/**
 * Stand-in for the maker's poly sheet helpers.
 */
public class PolyCoreUtils {

    private PolyCoreUtils() {
    }

    /**
     * True when the block keeps its set width instead of its content's.
     */
    public static boolean isFreezeWidth(ResultBlock block) {
        return block.isFreezeWidth();
    }

    /**
     * True when the block keeps its set height instead of its content's.
     */
    public static boolean isFreezeHeight(ResultBlock block) {
        return block.isFreezeHeight();
    }
}
