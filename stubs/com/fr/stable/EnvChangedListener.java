package com.fr.stable;

/**
 * Stand-in for the maker's listener told when the working environment changes.
 */
public interface EnvChangedListener {
}
