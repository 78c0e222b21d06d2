package com.fr.log;

/**
 * Stand-in for the maker's logger factory: hands each message on to java.util.logging.
 */
public final class FineLoggerFactory {

    private static final FineLogger LOGGER = new FineLogger(java.util.logging.Logger.getLogger("com.fr"));

    private FineLoggerFactory() {
    }

    public static FineLogger getLogger() {
        return LOGGER;
    }
}
