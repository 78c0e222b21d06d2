package com.fr.event;

/**
 * Stand-in for the maker's event listener: on is called each time the event it listens to fires.
 */
public abstract class ListenerAdaptor {

    protected abstract void on(Event event);
}
