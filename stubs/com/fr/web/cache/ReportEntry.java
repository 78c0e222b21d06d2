package com.fr.web.cache;

/**
 * Stand-in for the maker's cache entry of one template: its path, and the prefix its relative
 * paths are read against.
 */
public class ReportEntry {

    private final String bookPath;
    private String pathPrefix;

    public ReportEntry(String bookPath) {
        this.bookPath = bookPath;
    }

    public void setPathPrefix(String pathPrefix) {
        this.pathPrefix = pathPrefix;
    }
}
