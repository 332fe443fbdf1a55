/*
 * Keeps one shared map from event type to its listeners, and dispatch runs them in the calling
 * thread.
 */
package com.beldario.wordfinder.persistence.eventdispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One app-wide dispatcher: listeners register for an event type, and dispatchEvent runs those of
 * the event's type in the order they were added.
 */
public class EventDispatcher {

    private static EventDispatcher instance = null;
    private HashMap<String, List<EventListener>> listeners = new HashMap<>();

    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public void addEventListener(String type, EventListener listener) {
        if (!listeners.containsKey(type)) {
            listeners.put(type, new ArrayList<>());
        }
        // There is no check for duplicates, so the same listener added twice runs twice per event.
        listeners.get(type).add(listener);
    }

    /**
     * Sets the event's target to this dispatcher before running the listeners.
     */
    public void dispatchEvent(Event event) {
        event.target = this;
        List<EventListener> typeListeners = listeners.get(event.type);
        if (typeListeners != null) {
            // Looping over a copy lets a listener add listeners during dispatch without breaking
            // the loop; the new ones run only from the next event.
            for (EventListener listener : new ArrayList<>(typeListeners)) {
                listener.run(event);
            }
        }
    }
}
