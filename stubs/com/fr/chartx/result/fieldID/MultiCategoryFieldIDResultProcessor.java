package com.fr.chartx.result.fieldID;

/**
 * Stand-in for the maker's MultiCategoryFieldIDResultProcessor class.
 */
public class MultiCategoryFieldIDResultProcessor {
}
