package com.fr.data;

/**
 * Stand-in for the maker's kinds of showing a value (only the export one is used here).
 */
public enum PresentationType {
    EXPORT
}
