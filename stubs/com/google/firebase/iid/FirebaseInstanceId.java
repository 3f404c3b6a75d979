// Stand-in for Firebase Instance ID FirebaseInstanceId (real class name, obfuscated members): one stable token per installation.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import c.e.e.t.a_2;
import c.e.e.t.d_2;

import java.util.UUID;

public class FirebaseInstanceId {
    public static FirebaseInstanceId p() { return new FirebaseInstanceId(); }

    public Task<a_2> b() {
        SharedPreferences prefs = ActivityThread.currentApplication().getSharedPreferences("firebase_iid", 0);
        String token = prefs.getString("token", null);
        if (token == null) prefs.edit().putString("token", token = UUID.randomUUID().toString()).commit();
        return Task.done(new d_2(token), null);
    }
}
