package com.fr.report.poly;

import com.fr.report.block.ResultBlock;

/**
 * Stand-in for the maker's calculated chart block.
 */
public interface ResultChartBlock extends ResultBlock {
}
