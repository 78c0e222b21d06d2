package com.fr.chartx.result.fieldID;

/**
 * Stand-in for the maker's StructureFieldIDResultProcessor class.
 */
public class StructureFieldIDResultProcessor {
}
