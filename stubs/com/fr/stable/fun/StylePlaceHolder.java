package com.fr.stable.fun;

/**
 * Stand-in for the maker's plugin point that adds content to the report page (StylePlaceHolder).
 */
public interface StylePlaceHolder {

    /** The content put in the page. */
    String placeHolderContent();
}
