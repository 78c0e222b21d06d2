package com.fr.report.poly;

import com.fr.report.block.Block;
import com.fr.report.report.ResultReport;

/**
 * Stand-in for the maker's calculated free-layout sheet made of blocks.
 */
public interface AbstractResPolyReport extends ResultReport {

    int getBlockCount();

    Block getBlock(int index);
}
