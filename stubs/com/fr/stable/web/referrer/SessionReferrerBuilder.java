package com.fr.stable.web.referrer;

/**
 * Stand-in for the maker's maker of one kind of session referrer.
 */
public interface SessionReferrerBuilder {

    /** True when the type names this builder's kind of referrer. */
    boolean match(String type);

    SessionReferrer build();
}
