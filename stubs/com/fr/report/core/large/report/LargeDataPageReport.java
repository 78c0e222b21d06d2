package com.fr.report.core.large.report;

import com.fr.report.report.Report;

/**
 * Stand-in for the maker's executed sheet of a large-data report (LargeDataPageReport), kept in parts.
 */
public interface LargeDataPageReport extends Report {
}
