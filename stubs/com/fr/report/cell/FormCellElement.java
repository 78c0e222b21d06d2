package com.fr.report.cell;

/**
 * Stand-in for the maker's cell of a form: a result cell that may carry a widget.
 */
public interface FormCellElement extends ResultCellElement, WidgetAttrElem {
}
