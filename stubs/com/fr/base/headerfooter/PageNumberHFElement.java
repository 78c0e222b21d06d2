package com.fr.base.headerfooter;

/**
 * Stand-in for the maker's page number element of a page header or footer.
 */
public class PageNumberHFElement extends TextHFElement {
}
