package com.fr.stable.web;

/**
 * Stand-in for the maker's source of a session: where the request that opened it came from.
 */
public final class SessionSource {

    /** A session opened by an ordinary request. */
    public static final SessionSource DEFAULT = new SessionSource(0);

    private final int type;

    private SessionSource(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
