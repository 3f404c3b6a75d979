/*
 * Carries one event name and its parameter bundle to the SDK executor and, when run, logs them
 * through an AppEventsLogger built from the application context.
 */
package com.facebook.appevents.codeless;

import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

/**
 * Holds an event name and bundle; CodelessLoggingEventListener.logEvent submits it through
 * FacebookSdk.getExecutor().
 */
public final class LogEventTask implements Runnable {
    public final String eventName;
    public final Bundle parameters;

    public LogEventTask(String eventName, Bundle parameters) {
        this.eventName = eventName;
        this.parameters = parameters;
    }

    public final void run() {
        // A fresh logger is created on every run; nothing is kept between tasks.
        AppEventsLogger.newLogger(FacebookSdk.getApplicationContext()).logEvent(this.eventName, this.parameters);
    }
}
