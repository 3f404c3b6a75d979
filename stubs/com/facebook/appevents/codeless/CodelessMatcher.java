// Stand-in for the Facebook SDK's CodelessMatcher: the parameters of a matched event.
package com.facebook.appevents.codeless;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.appevents.codeless.internal.EventBinding;

import java.util.Map;

/**
 * Unlike the SDK, which finds parameter views by recorded view paths, this stub reads fixed
 * strings or view ids.
 */
public class CodelessMatcher {
    public static Bundle getParameters(EventBinding mapping, View rootView, View hostView) {
        Bundle params = new Bundle();
        for (Map.Entry<String, Object> p : mapping.parameters.entrySet()) {
            Object value = p.getValue();
            params.putString(p.getKey(), value instanceof Integer
                    ? ((TextView) rootView.findViewById((Integer) value)).getText().toString() : (String) value);
        }
        return params;
    }
}
