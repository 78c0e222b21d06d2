package com.fr.security;

/**
 * Stand-in for the maker's web security settings. Nothing here sets them, so each has its default, off.
 */
public class WebSecurityConfig {

    private static final WebSecurityConfig INSTANCE = new WebSecurityConfig();

    private boolean remoteEvaluateLimitEnabled;

    public static WebSecurityConfig getInstance() {
        return INSTANCE;
    }

    /** Whether formulas sent by clients are limited to safe functions. */
    public boolean isRemoteEvaluateLimitEnabled() {
        return remoteEvaluateLimitEnabled;
    }
}
