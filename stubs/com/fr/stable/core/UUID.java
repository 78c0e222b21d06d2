package com.fr.stable.core;

/**
 * Stand-in for the maker's random id maker, on java.util.UUID.
 */
public final class UUID {

    private UUID() {
    }

    public static java.util.UUID randomUUID() {
        return java.util.UUID.randomUUID();
    }
}
