package com.fr.web;

/**
 * Stand-in for the maker's record of when the server's embedded web resources last changed, so
 * clients reload them.
 */
public final class ResourcesModifyManager {

    private static final ResourcesModifyManager INSTANCE = new ResourcesModifyManager();

    private volatile long embTime = System.currentTimeMillis();

    private ResourcesModifyManager() {
    }

    public static ResourcesModifyManager getInstance() {
        return INSTANCE;
    }

    /** Marks the embedded resources as changed now. */
    public void updateEmbTime() {
        embTime = System.currentTimeMillis();
    }
}
