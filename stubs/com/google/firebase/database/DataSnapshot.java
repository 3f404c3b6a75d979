// Stand-in for Firebase Realtime Database DataSnapshot under its real name: every snapshot is one of these, a_2 holds the work.
package com.google.firebase.database;

import c.e.e.o.a_2;
import c.e.e.o.f_2;

public class DataSnapshot extends a_2 {
    public DataSnapshot(f_2 ref, Object value) { super(ref, value); }

    public boolean exists() { return a(); }

    public boolean hasChildren() { return d(); }

    public Iterable<DataSnapshot> getChildren() { return (Iterable<DataSnapshot>) (Iterable<?>) b(); }

    public <T> T getValue(Class<T> cls) { return c.e.e.o.u.w0.p.a_2.a(a.c_4.getValue(), cls); }

    public DatabaseReference getRef() { return (DatabaseReference) b; }
}
