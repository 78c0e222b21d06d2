package com.fr;

/**
 * Stand-in for the maker's container of laid-out rich-text blocks, as the PDF library's table
 * cells hold it.
 */
public interface Container {

    /**
     * The HTML of the content that lies between the two heights (in pixels from the top).
     */
    String getHtmlContent(double topY, double bottomY);
}
