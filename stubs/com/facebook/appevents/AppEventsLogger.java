// Stand-in for the Facebook SDK's AppEventsLogger: its logger writes each event to the log, tag "AppEvents".
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    public final Impl a = new Impl();

    public static AppEventsLogger b(Context context) {
        return new AppEventsLogger();
    }

    public static final class Impl {
        public void a(String eventName, Bundle parameters) {
            Log.i("AppEvents", eventName + " " + parameters);
        }
    }
}
