/*
 * Callback contract through which a listener receives each dispatched Event.
 */
package com.beldario.wordfinder.persistence.eventdispatcher;

public interface EventListener {

    void run(Event event);
}
