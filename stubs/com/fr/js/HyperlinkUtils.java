package com.fr.js;

/**
 * Stand-in for the maker's HyperlinkUtils class.
 */
public class HyperlinkUtils {
}
