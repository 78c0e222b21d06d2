package com.fr.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's event dispatcher: listeners by event, called in the order they were
 * registered when the event fires.
 */
public final class EventDispatcher {

    private static final Map<Event, List<ListenerAdaptor>> LISTENERS = new ConcurrentHashMap<Event, List<ListenerAdaptor>>();

    private EventDispatcher() {
    }

    public static void listen(Event event, ListenerAdaptor listener) {
        List<ListenerAdaptor> list = LISTENERS.get(event);
        if (list == null) {
            list = new CopyOnWriteArrayList<ListenerAdaptor>();
            LISTENERS.put(event, list);
        }
        list.add(listener);
    }
}
