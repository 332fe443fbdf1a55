/*
 * A named event with an optional Bundle payload; neither constructor sets target, so it stays null
 * until assigned.
 */
package com.beldario.wordfinder.persistence.eventdispatcher;

import android.os.Bundle;

public class Event {

    public EventDispatcher target;
    public String type;
    public Bundle data;

    public Event(String name) {
        type = name;
    }

    public Event(String name, Bundle data) {
        this.type = name;
        this.data = data;
    }
}
