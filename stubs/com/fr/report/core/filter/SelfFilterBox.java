package com.fr.report.core.filter;

import com.fr.report.core.box.BoxElementBox;

/**
 * Stand-in for the maker's analysis box whose cells can be filtered one by one on the page.
 */
public interface SelfFilterBox extends BoxElementBox {
}
