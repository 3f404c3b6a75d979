// Stand-in for Firebase Realtime Database ValueEventListener under its real name: a q with the real method names.
package com.google.firebase.database;

import c.e.e.o.a_2;
import c.e.e.o.b_2;
import c.e.e.o.q;

public interface ValueEventListener extends q {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);

    default void a(a_2 snapshot) { onDataChange((DataSnapshot) snapshot); }

    default void a(b_2 error) { onCancelled((DatabaseError) error); }
}
