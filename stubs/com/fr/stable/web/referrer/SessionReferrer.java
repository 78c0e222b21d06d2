package com.fr.stable.web.referrer;

/**
 * Stand-in for the maker's description of who opened a session (for example the designer).
 */
public interface SessionReferrer {

    String getType();
}
