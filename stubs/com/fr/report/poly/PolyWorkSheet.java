package com.fr.report.poly;

import com.fr.report.block.Block;
import com.fr.report.report.TemplateReport;

/**
 * Stand-in for the maker's free-layout template sheet made of blocks.
 */
public interface PolyWorkSheet extends TemplateReport {

    int getBlockCount();

    Block getBlock(int index);
}
