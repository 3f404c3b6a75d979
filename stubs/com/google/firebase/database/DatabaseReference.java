// Stand-in for Firebase Realtime Database DatabaseReference: a path in the tree; writes notify listeners.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public class DatabaseReference extends Query {
    private static long lastPush;

    DatabaseReference(FirebaseDatabase db, String path) { super(db, path, null, null, null, 0); }

    public DatabaseReference child(String childPath) { return new DatabaseReference(db, FirebaseDatabase.join(path, childPath)); }

    public String getKey() { return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1); }

    /** A new child whose key sorts after every key pushed before it. */
    public DatabaseReference push() {
        lastPush = Math.max(lastPush + 1, System.currentTimeMillis() * 1000);
        return child(String.format("-K%017d", lastPush));
    }

    public Task<Void> setValue(Object value) { return db.write(path, FirebaseDatabase.plain(value)); }

    public Task<Void> updateChildren(Map<String, Object> values) {
        for (Map.Entry<String, Object> v : values.entrySet()) db.write(FirebaseDatabase.join(path, v.getKey()), FirebaseDatabase.plain(v.getValue()));
        return Task.done(null, null);
    }

    public Task<Void> removeValue() { return db.write(path, null); }
}
