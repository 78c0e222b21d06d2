package com.fr.report.core.large.report;

import com.fr.report.report.Report;

/**
 * Stand-in for the maker's executed sheet of a large-data report (LargeDataReport), kept in parts.
 */
public interface LargeDataReport extends Report {
}
