package com.fr.stable.web.referrer;

/**
 * Stand-in for the maker's base of session referrers (where a session was opened from).
 */
public abstract class BaseSessionReferrer implements SessionReferrer {

    public String toString() {
        return getType();
    }
}
