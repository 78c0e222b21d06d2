package com.fr.web.core.utils;

import com.fr.stable.script.CalculatorKey;

/**
 * Stand-in for the maker's progress of a long write-back step (by stage: its total and how far
 * it has come), kept for the page to poll.
 */
public class ESProgressPercent {

    /** Key under which a calculator holds the progress. */
    public static final CalculatorKey ES_PROCESS_TAG = CalculatorKey.createKey("$$es_progress");

    private short stage;
    private int total;
    private int done;

    /**
     * Records the total of a stage (when isTotal) or how far it has come; a null progress records
     * nothing.
     */
    public static void set(ESProgressPercent percent, short stage, boolean isTotal, int value) {
        if (percent == null) {
            return;
        }
        percent.stage = stage;
        if (isTotal) {
            percent.total = value;
            percent.done = 0;
        } else {
            percent.done = value;
        }
    }
}
