package com.fr.locale;

/**
 * Stand-in for the maker's InterProviderFactory class.
 */
public class InterProviderFactory {

    /** This build ships no translations: the key itself stands for its text. */
    private static final InterProvider PROVIDER = new InterProvider() {
        @Override
        public String getLocText(String key) {
            return key;
        }
    };

    public static InterProvider getProvider() {
        return PROVIDER;
    }
}
