package com.fr.stable.html;

/**
 * Stand-in for the maker's text node of an HTML tree: writes its text as it is.
 */
public class TextHtml extends Tag {

    private final String text;

    public TextHtml(String text) {
        this.text = text;
    }

    @Override
    public String toHtml() {
        return text == null ? "" : text;
    }
}
