// Stand-in for Firebase Realtime Database DataSnapshot: an immutable value at a reference.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object value;
    private final DatabaseReference ref;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.value = value;
        this.ref = ref;
    }

    public boolean exists() { return value != null; }

    public boolean hasChildren() { return value instanceof Map || value instanceof List; }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> r = new ArrayList<>();
        if (hasChildren()) for (Map.Entry<String, Object> x : FirebaseDatabase.kids(value).entrySet()) r.add(new DataSnapshot(ref.child(x.getKey()), x.getValue()));
        return r;
    }

    public String getKey() { return ref.getKey(); }

    public Object getValue() { return FirebaseDatabase.plain(value); }

    /** The value as an object of the class, handed on to Gson. */
    public <T> T getValue(Class<T> cls) { return value == null ? null : FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(getValue()), cls); }

    public DatabaseReference getRef() { return ref; }
}
