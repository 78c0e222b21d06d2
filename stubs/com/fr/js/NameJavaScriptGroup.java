package com.fr.js;

/**
 * Stand-in for the maker's NameJavaScriptGroup class.
 */
public class NameJavaScriptGroup {
}
