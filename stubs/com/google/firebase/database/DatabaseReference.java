// Stand-in for Firebase Realtime Database DatabaseReference under its real name: every reference is one of these, f_2 holds the work.
package com.google.firebase.database;

import c.e.e.o.f_2;
import c.e.e.o.i_2;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public class DatabaseReference extends f_2 {
    public DatabaseReference(i_2 db, String path) { super(db, path); }

    public DatabaseReference child(String path) { return (DatabaseReference) e(path); }

    public DatabaseReference push() { return (DatabaseReference) f(); }

    public Task<Void> setValue(Object value) { return (Task<Void>) a(value); }

    public Task<Void> updateChildren(Map<String, Object> values) { return (Task<Void>) a(values); }

    public Task<Void> removeValue() { return (Task<Void>) g(); }
}
