package com.fr.stable.web;

/**
 * Stand-in for the maker's names of the session facts a formula can read.
 */
public final class SessionInfo {

    /** The variable holding the session's id. */
    public static final String SESSIONID = "sessionID";

    private SessionInfo() {
    }
}
