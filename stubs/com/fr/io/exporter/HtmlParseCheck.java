package com.fr.io.exporter;

import com.fr.third.com.lowagie.text.Element;

/**
 * Stand-in for the maker's check of the elements parsed from a rich-text cell's HTML; a check
 * throws for an element its export cannot take.
 */
public interface HtmlParseCheck {

    void checkParsedHtmlString(int type, Element element);
}
