// Stand-in for Firebase Realtime Database ValueEventRegistration: one listener on one query.
package com.google.firebase.database.core;

import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class ValueEventRegistration {
    public final ValueEventListener listener;
    public final Query query;
    public Object last = this; // the result last delivered (this: none yet)
    public boolean once;

    public ValueEventRegistration(ValueEventListener listener, Query query) {
        this.listener = listener;
        this.query = query;
    }
}
