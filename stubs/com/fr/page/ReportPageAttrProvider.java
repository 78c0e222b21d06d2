package com.fr.page;

/**
 * Stand-in for the maker's page attributes of a report (repeated title rows and columns, ...).
 */
public interface ReportPageAttrProvider extends Cloneable {
}
