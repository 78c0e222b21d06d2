package com.fr.js;

/**
 * Stand-in for the maker's NameJavaScript class.
 */
public class NameJavaScript {
}
