package com.fr.locale;

/**
 * Stand-in for the maker's provider of localized texts.
 */
public interface InterProvider {

    /**
     * The localized text of the key.
     */
    String getLocText(String key);
}
