// Stand-in for Firebase Instance ID FirebaseInstanceId: one stable token per installation.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {
    public static FirebaseInstanceId getInstance() { return new FirebaseInstanceId(); }

    /**
     * The token is a random UUID kept in shared preferences, and unlike the real one it is never
     * refreshed.
     */
    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences prefs = ActivityThread.currentApplication().getSharedPreferences("firebase_iid", 0);
        String token = prefs.getString("token", UUID.randomUUID().toString());
        if (!prefs.contains("token")) prefs.edit().putString("token", token).commit();
        return Task.done(() -> token, null);
    }
}
