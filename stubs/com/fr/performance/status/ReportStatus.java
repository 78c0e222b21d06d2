package com.fr.performance.status;

/**
 * Stand-in for the maker's state of a report session's execution.
 */
public enum ReportStatus {
    INIT
}
