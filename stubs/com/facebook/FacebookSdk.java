// Stand-in for the Facebook SDK's FacebookSdk: application context, SDK executor, auto-logging flag.
package com.facebook;

import android.app.ActivityThread;
import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FacebookSdk {
    /** One background thread, so work runs in the order it was handed in. */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "fb-sdk");
        t.setDaemon(true);
        return t;
    });

    public static Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }

    /** Setting "fb.auto.log.app.events", true unless set to false. */
    public static boolean getAutoLogAppEventsEnabled() {
        return Boolean.parseBoolean(System.getProperty("fb.auto.log.app.events", "true"));
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
