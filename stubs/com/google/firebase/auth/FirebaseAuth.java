// Stand-in for Firebase Auth FirebaseAuth (real class name, obfuscated members): accounts and the signed-in uid in the app's preferences.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import c.e.e.l.e_2;
import c.e.e.l.f_2;
import c.e.e.l.r;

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

    public static FirebaseAuth getInstance(Application app) {
        if (instance == null || instance.app != app) instance = new FirebaseAuth(app);
        return instance;
    }

    public r a() {
        String uid = prefs.getString("current", null);
        return uid == null ? null : new r(app, uid);
    }

    public r getCurrentUser() { return a(); }

    public void signOut() { prefs.edit().remove("current").commit(); }

    private String uidOf(String email) { return prefs.getString("uid:" + email.toLowerCase(Locale.ROOT), null); }

    private boolean matches(String email, String password) {
        return password.equals(prefs.getString("pw:" + email.toLowerCase(Locale.ROOT), null));
    }

    private Task<e_2> signIn(String uid) {
        prefs.edit().putString("current", uid).commit();
        return Task.done(new e_2() {}, null);
    }

    private static <T> Task<T> fail(String message) { return Task.done(null, new Exception(message)); }

    /** signInWithEmailAndPassword. */
    public Task<e_2> b(String email, String password) {
        String uid = uidOf(email);
        return uid == null ? fail(NO_USER) : matches(email, password) ? signIn(uid) : fail(BAD_PASSWORD);
    }

    /** signInAnonymously. */
    public Task<e_2> b() { return signIn(UUID.randomUUID().toString().replace("-", "")); }

    /** createUserWithEmailAndPassword: a new account, signed in. */
    public Task<e_2> a(String email, String password) {
        if (uidOf(email) != null) return fail("The email address is already in use by another account.");
        String uid = UUID.randomUUID().toString().replace("-", ""), key = email.toLowerCase(Locale.ROOT);
        prefs.edit().putString("uid:" + key, uid).putString("pw:" + key, password).commit();
        return signIn(uid);
    }

    /** sendPasswordResetEmail. */
    public Task<Void> a(String email) { return uidOf(email) == null ? fail(NO_USER) : Task.done(null, null); }

    /** reauthenticate: the credential must be this user's email and password. */
    public Task<Void> a(r user, f_2 credential) {
        return user.H().equals(uidOf(credential.email)) && matches(credential.email, credential.password) ? Task.done(null, null) : fail(BAD_PASSWORD);
    }

    /** delete: removes the user's account and signs them out. */
    public Task<Void> a(r user) {
        SharedPreferences.Editor edit = prefs.edit();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (e.getKey().startsWith("uid:") && user.H().equals(e.getValue())) edit.remove(e.getKey()).remove("pw:" + e.getKey().substring(4));
        }
        if (user.H().equals(prefs.getString("current", null))) edit.remove("current");
        edit.commit();
        return Task.done(null, null);
    }
}
