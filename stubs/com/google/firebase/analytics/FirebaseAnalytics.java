// Stand-in for Firebase Analytics FirebaseAnalytics: logs each event.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    /**
     * A new object each call, whereas Firebase returns one shared instance.
     */
    public static FirebaseAnalytics getInstance(Context context) { return new FirebaseAnalytics(); }

    public void logEvent(String event, Bundle params) { Log.i("FirebaseAnalytics", "Logging event: " + event + " " + params); }
}
