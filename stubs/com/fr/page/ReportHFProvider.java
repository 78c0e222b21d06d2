package com.fr.page;

/**
 * Stand-in for the maker's page header or footer of a report.
 */
public interface ReportHFProvider extends Cloneable {
}
