package com.fr.base.headerfooter;

/**
 * Stand-in for the maker's page count element of a page header or footer.
 */
public class NumberOfPageHFElement extends TextHFElement {
}
