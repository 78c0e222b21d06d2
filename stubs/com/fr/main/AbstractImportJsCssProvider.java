package com.fr.main;

/**
 * Stand-in for the maker's base of books that carry imported JavaScript and CSS; it can be cloned.
 */
public abstract class AbstractImportJsCssProvider implements Cloneable {

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
