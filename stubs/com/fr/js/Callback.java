package com.fr.js;

/**
 * Stand-in for the maker's JavaScript action that runs another one when it is done.
 */
public interface Callback {

    /**
     * The action run afterwards, or null.
     */
    JavaScript getCallBack();
}
