// Stand-in for Firebase Auth FirebaseAuth: accounts and the signed-in uid in the app's preferences.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final String NO_USER = "There is no user record corresponding to this identifier. The user may have been deleted.";
    private static final String BAD_PASSWORD = "The password is invalid or the user does not have a password.";
    private static FirebaseAuth instance;
    private final Application app;
    private final SharedPreferences prefs; // "uid:<email>", "pw:<email>" per account; "current" = signed-in uid

    private FirebaseAuth(Application app) {
        this.app = app;
        prefs = app.getSharedPreferences("firebase_auth", 0);
    }

    public static FirebaseAuth getInstance() { return getInstance(ActivityThread.currentApplication()); }

    static FirebaseAuth getInstance(Application app) {
        if (instance == null || instance.app != app) instance = new FirebaseAuth(app);
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        String uid = prefs.getString("current", null);
        // A new FirebaseUser is built on each call, whereas Firebase keeps one object for the
        // signed-in user.
        return uid == null ? null : new FirebaseUser(app, uid);
    }

    public void signOut() { prefs.edit().remove("current").commit(); }

    private String uidOf(String email) { return prefs.getString("uid:" + email.toLowerCase(Locale.ROOT), null); }

    private boolean matches(String email, String password) {
        return password.equals(prefs.getString("pw:" + email.toLowerCase(Locale.ROOT), null));
    }

    private Task<AuthResult> signIn(String uid) {
        prefs.edit().putString("current", uid).commit();
        return Task.done(new AuthResult() {}, null);
    }

    private static <T> Task<T> fail(String message) { return Task.done(null, new Exception(message)); }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String uid = uidOf(email);
        // Failures are plain Exceptions carrying Firebase's messages, not its FirebaseAuth
        // exception subclasses.
        return uid == null ? fail(NO_USER) : matches(email, password) ? signIn(uid) : fail(BAD_PASSWORD);
    }

    public Task<AuthResult> signInAnonymously() { return signIn(UUID.randomUUID().toString().replace("-", "")); }

    /** A new account, signed in. */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // Any email text and password are accepted here, whereas Firebase rejects passwords under
        // six characters and malformed addresses.
        if (uidOf(email) != null) return fail("The email address is already in use by another account.");
        String uid = UUID.randomUUID().toString().replace("-", ""), key = email.toLowerCase(Locale.ROOT);
        prefs.edit().putString("uid:" + key, uid).putString("pw:" + key, password).commit();
        return signIn(uid);
    }

    /**
     * No email is sent here, whereas Firebase mails a reset link.
     */
    public Task<Void> sendPasswordResetEmail(String email) { return uidOf(email) == null ? fail(NO_USER) : Task.done(null, null); }

    Task<Void> reauthenticate(FirebaseUser user, AuthCredential credential) {
        return user.getUid().equals(uidOf(credential.email)) && matches(credential.email, credential.password) ? Task.done(null, null) : fail(BAD_PASSWORD);
    }

    Task<Void> delete(FirebaseUser user) {
        SharedPreferences.Editor edit = prefs.edit();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (e.getKey().startsWith("uid:") && user.getUid().equals(e.getValue())) edit.remove(e.getKey()).remove("pw:" + e.getKey().substring(4));
        }
        if (user.getUid().equals(prefs.getString("current", null))) edit.remove("current");
        edit.commit();
        return Task.done(null, null);
    }
}
