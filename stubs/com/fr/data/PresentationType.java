package com.fr.data;

/**
 * Stand-in for the maker's kinds of showing a value: in the browser, or in an export.
 */
public enum PresentationType {
    VIEW,
    EXPORT
}
