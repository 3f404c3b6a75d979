package com.dravofen.freeaudio.videocalls;

import android.app.Application;

import app.chat.network.ActivityLifecycleTracker;

public class ChatApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Counts the app's screens in front (MainActivity.onPause reads it) and applies the RTL
        // preference to each new screen.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }
}
