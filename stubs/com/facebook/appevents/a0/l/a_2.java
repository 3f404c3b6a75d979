// Stand-in for the Facebook SDK codeless EventBinding (obfuscated name a_2): an event name and its parameters, each a
// fixed String or the id (Integer) of a TextView under the root view whose text is the value.
package com.facebook.appevents.a0.l;

import java.util.Map;

public class a_2 {
    private final String eventName;
    public final Map<String, Object> parameters;

    public a_2(String eventName, Map<String, Object> parameters) {
        this.eventName = eventName;
        this.parameters = parameters;
    }

    public String b() {
        return eventName;
    }
}
