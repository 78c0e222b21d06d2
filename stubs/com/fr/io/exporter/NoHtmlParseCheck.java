package com.fr.io.exporter;

import com.fr.third.com.lowagie.text.Element;

/**
 * Stand-in for the maker's check that lets every parsed element through.
 */
public class NoHtmlParseCheck implements HtmlParseCheck {

    private static final NoHtmlParseCheck INSTANCE = new NoHtmlParseCheck();

    public static NoHtmlParseCheck getInstance() {
        return INSTANCE;
    }

    @Override
    public void checkParsedHtmlString(int type, Element element) {
    }
}
