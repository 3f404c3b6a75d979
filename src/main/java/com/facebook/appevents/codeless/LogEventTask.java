package com.facebook.appevents.codeless;

import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

/**
 * Holds an event name and bundle; CodelessLoggingEventListener.a submits it through
 * FacebookSdk.getExecutor().
 */
public final class LogEventTask implements Runnable {
    public final String c_4;
    public final Bundle d;

    public LogEventTask(String str, Bundle bundle) {
        this.c_4 = str;
        this.d = bundle;
    }

    public final void run() {
        AppEventsLogger.b(FacebookSdk.getApplicationContext()).a.a(this.c_4, this.d);
    }
}
