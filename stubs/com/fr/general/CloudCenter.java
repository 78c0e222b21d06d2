package com.fr.general;

/**
 * Stand-in for the maker's cloud settings centre, which hands out links by kind. This build
 * makes no network calls, so each link is the default the caller gives.
 */
public final class CloudCenter {

    private static final CloudCenter INSTANCE = new CloudCenter();

    private CloudCenter() {
    }

    public static CloudCenter getInstance() {
        return INSTANCE;
    }

    /** The link of that kind: the given default. */
    public String acquireUrlByKind(String kind, String defaultUrl) {
        return defaultUrl;
    }
}
