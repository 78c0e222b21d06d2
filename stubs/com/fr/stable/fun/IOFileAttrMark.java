package com.fr.stable.fun;

/**
 * Stand-in for the maker's mark attribute attached to a template file.
 */
public interface IOFileAttrMark {
    IOFileAttrMark clone();
}
