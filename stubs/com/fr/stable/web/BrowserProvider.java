package com.fr.stable.web;

/**
 * Stand-in for the maker's description of the browser a request comes from.
 */
public interface BrowserProvider {

    boolean isIE();

    boolean needAdjustLineHeight();

    /**
     * True when the browser needs the page wrapped in a centre tag to show it in the middle.
     */
    boolean shouldWrapCenter();
}
