// Stand-in for the Facebook SDK's codeless EventBinding: an event name and its parameters, each a fixed String
// or the id (Integer) of a TextView under the root view whose text is the value.
package com.facebook.appevents.codeless.internal;

import java.util.Map;

public class EventBinding {
    private final String eventName;
    public final Map<String, Object> parameters;

    public EventBinding(String eventName, Map<String, Object> parameters) {
        this.eventName = eventName;
        this.parameters = parameters;
    }

    public String getEventName() {
        return eventName;
    }
}
