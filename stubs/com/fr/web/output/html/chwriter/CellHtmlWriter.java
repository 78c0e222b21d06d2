package com.fr.web.output.html.chwriter;

/**
 * Stand-in for the maker's writer of one cell of a report page as HTML.
 */
public abstract class CellHtmlWriter {
}
