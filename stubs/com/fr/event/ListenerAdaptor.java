package com.fr.event;

/**
 * Stand-in for the maker's event listener (subclasses answer in their on method); no event fires here.
 */
public abstract class ListenerAdaptor {
}
