package com.fr.event;

/**
 * Stand-in for the maker's event kind that listeners are registered for.
 */
public interface Event {
}
