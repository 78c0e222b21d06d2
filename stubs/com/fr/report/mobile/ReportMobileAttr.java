package com.fr.report.mobile;

/**
 * Stand-in for the maker's mobile view settings of a template book.
 */
public class ReportMobileAttr implements Cloneable {
}
