// Stand-in for Firebase Realtime Database FirebaseDatabase under its real name: the same database as i_2.
package com.google.firebase.database;

import c.e.e.o.i_2;

public class FirebaseDatabase extends i_2 {
    public static FirebaseDatabase getInstance() { return (FirebaseDatabase) c(); }

    public DatabaseReference getReference() { return (DatabaseReference) b(); }

    public DatabaseReference getReference(String path) { return (DatabaseReference) a(path); }
}
