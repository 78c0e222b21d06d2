package com.fr.stable.monitor;

import com.fr.interruption.Condition;

/**
 * Stand-in for the maker's memory alarm, which stops a long job when memory runs short; no alarm
 * level is configured, so it stops none.
 */
public class MemoryAlarmProcessor {

    /**
     * Would stop the job whose progress the condition holds when memory runs short.
     */
    public void interruptIfConditionMet(Condition condition) {
    }
}
