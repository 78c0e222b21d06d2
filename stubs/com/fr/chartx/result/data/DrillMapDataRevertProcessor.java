package com.fr.chartx.result.data;

/**
 * Stand-in for the maker's DrillMapDataRevertProcessor class.
 */
public class DrillMapDataRevertProcessor {
}
