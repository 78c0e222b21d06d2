package com.fr.base.io;

/**
 * Stand-in for the maker's base of template books: what all books keep, such as the version of
 * the file they were read from.
 */
public abstract class BaseBook {

    private String xmlVersion;

    /**
     * The version written in the file the book was read from, or null.
     */
    public String getXmlVersion() {
        return xmlVersion;
    }
}
