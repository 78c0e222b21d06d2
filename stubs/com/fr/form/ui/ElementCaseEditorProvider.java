package com.fr.form.ui;

/**
 * Stand-in for the maker's report block widget of a form.
 */
public interface ElementCaseEditorProvider {

    String getWidgetName();
}
