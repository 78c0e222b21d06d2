package com.fr.report.elementcase;

/**
 * Stand-in for the maker's grid of template cells.
 */
public interface TemplateElementCase extends ElementCase {
}
