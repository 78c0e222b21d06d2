package com.fr.report.poly;

import com.fr.report.block.Block;
import com.fr.report.core.block.BlockSequenceExecutor;
import com.fr.report.core.sheet.SheetExecutor;

import java.util.Map;

/**
 * Stand-in for the maker's template block of a poly sheet.
 */
public interface TemplateBlock extends Block {

    /**
     * The executor that calculates this block; sequence is null when blocks need no order.
     */
    SheetExecutor createExecutor(PolyWorkSheet sheet, Map parameterMap, BlockSequenceExecutor sequence);
}
