package com.fr.interruption;

/**
 * Stand-in for the maker's interruption conditions; no limits are configured, so a condition
 * ignores the progress reported to it.
 */
public class Conditions {

    private Conditions() {
    }

    /**
     * A new condition for a job of that scene.
     */
    public static <T> Condition<T> get(ExporterScene scene) {
        return new Condition<T>() {
            @Override
            public void setMetric(T metric) {
            }
        };
    }
}
