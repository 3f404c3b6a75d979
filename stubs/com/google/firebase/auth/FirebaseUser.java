// Stand-in for Firebase Auth FirebaseUser: the signed-in account of an app.
package com.google.firebase.auth;

import android.app.Application;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {
    private final Application app;
    private final String uid;

    FirebaseUser(Application app, String uid) {
        this.app = app;
        this.uid = uid;
    }

    public String getUid() { return uid; }

    /** The credential must be this user's email and password. */
    public Task<Void> reauthenticate(AuthCredential credential) { return FirebaseAuth.getInstance(app).reauthenticate(this, credential); }

    /** Removes the user's account and signs them out. */
    public Task<Void> delete() { return FirebaseAuth.getInstance(app).delete(this); }
}
