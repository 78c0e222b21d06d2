package com.fr.performance;

/**
 * Stand-in for the maker's performance recording: whether it records, for all and per thread.
 */
public final class PerformanceManager {

    private static final RecorderManager RECORDER_MANAGER = new RecorderManager();

    private PerformanceManager() {
    }

    public static RecorderManager getRecorderManager() {
        return RECORDER_MANAGER;
    }

    /** Switches recording on and off. Nothing is recorded in this build, so it starts off. */
    public static final class RecorderManager {

        private volatile boolean enabled;

        private final ThreadLocal<Boolean> threadEnabled = new ThreadLocal<Boolean>();

        public boolean isEnabled() {
            return enabled;
        }

        /** Switches recording for the current thread. */
        public void setThreadEnabled(boolean enabled) {
            threadEnabled.set(enabled);
        }
    }
}
