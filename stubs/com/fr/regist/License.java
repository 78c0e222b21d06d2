package com.fr.regist;

/**
 * Stand-in for the maker's licence object. Nothing in this build implements it:
 * {@link FRCoreContext} never holds a licence.
 */
public interface License {

    boolean isOnTrial();
}
