package com.fr.report.elementcase;

import com.fr.report.cell.TemplateCellElement;

/**
 * Stand-in for the maker's grid of template cells.
 */
public interface TemplateElementCase extends ElementCase {

    /** The template cell at the place, or null. */
    TemplateCellElement getTemplateCellElement(int column, int row);
}
