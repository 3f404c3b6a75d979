// Stand-in for the Facebook SDK CodelessMatcher (obfuscated name g_2): the parameters of a matched event.
package com.facebook.appevents.a0;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

public class g_2 {
    public static Bundle a(com.facebook.appevents.a0.l.a_2 mapping, View rootView, View hostView) {
        Bundle params = new Bundle();
        for (Map.Entry<String, Object> p : mapping.parameters.entrySet()) {
            Object value = p.getValue();
            params.putString(p.getKey(), value instanceof Integer
                    ? ((TextView) rootView.findViewById((Integer) value)).getText().toString() : (String) value);
        }
        return params;
    }
}
