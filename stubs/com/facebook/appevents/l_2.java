// Stand-in for the Facebook SDK AppEventsLogger (obfuscated name l_2): its logger writes each event to the log, tag "AppEvents".
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class l_2 {
    public final Impl a = new Impl();

    public static l_2 b(Context context) {
        return new l_2();
    }

    public static final class Impl {
        public void a(String eventName, Bundle parameters) {
            Log.i("AppEvents", eventName + " " + parameters);
        }
    }
}
