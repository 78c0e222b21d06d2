package com.fr.decision.system.session;

/**
 * Stand-in for the decision platform's error of a session that timed out or does not exist.
 */
public class TimeoutDefaultSessionException extends RuntimeException {

    public TimeoutDefaultSessionException() {
        super("Session time out.");
    }
}
