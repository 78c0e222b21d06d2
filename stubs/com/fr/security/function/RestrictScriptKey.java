package com.fr.security.function;

import com.fr.stable.script.CalculatorKey;

/**
 * Stand-in for the maker's calculator key that marks a calculation as restricted (no scripts from the client run).
 */
public final class RestrictScriptKey {

    public static final CalculatorKey KEY = CalculatorKey.createKey("$$restrict_script");

    private RestrictScriptKey() {
    }
}
