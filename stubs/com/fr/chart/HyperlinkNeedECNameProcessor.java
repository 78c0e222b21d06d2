package com.fr.chart;

/**
 * Stand-in for the maker's HyperlinkNeedECNameProcessor class.
 */
public class HyperlinkNeedECNameProcessor {
}
