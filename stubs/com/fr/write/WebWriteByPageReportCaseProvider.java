package com.fr.write;

/**
 * Stand-in for the maker's view of a data-entry sheet cut into pages.
 */
public interface WebWriteByPageReportCaseProvider {
}
