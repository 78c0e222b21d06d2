package com.fr.io.exporter;

import com.fr.third.com.lowagie.text.Chunk;
import com.fr.third.com.lowagie.text.Element;

/**
 * The check of a rich-text cell's parsed HTML for the Word export: an image cannot be kept as
 * text, so it throws UnsupportedOperationException and the exporter draws the cell as an image
 * instead.
 */
public class WordHtmlParseCheck implements HtmlParseCheck {

    /**
     * The check keeps no state, so one shared instance serves every export.
     */
    private static final WordHtmlParseCheck INSTANCE = new WordHtmlParseCheck();

    public static WordHtmlParseCheck getInstance() {
        return INSTANCE;
    }

    @Override
    public void checkParsedHtmlString(int type, Element element) {
        // These image element types are refused by type alone.
        if (type == Element.IMGRAW || type == Element.IMGTEMPLATE || type == Element.JPEG || type == Element.JPEG2000) {
            throw new UnsupportedOperationException("Image in HTML");
        }
        // A chunk may carry an inline image, so it is refused only when it holds one; text chunks
        // pass.
        if (type == Element.CHUNK && element instanceof Chunk && ((Chunk) element).getImage() != null) {
            throw new UnsupportedOperationException("Image in HTML");
        }
    }
}
