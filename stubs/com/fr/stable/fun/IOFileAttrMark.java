package com.fr.stable.fun;

/**
 * Stand-in for the maker's mark attribute attached to a template file.
 */
public interface IOFileAttrMark {
    IOFileAttrMark clone();

    /** The name a book holds the mark under (its XML tag); by default the simple class name. */
    default String xmlTag() {
        return getClass().getSimpleName();
    }
}
