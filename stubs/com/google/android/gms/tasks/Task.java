// Stand-in for Play-services Task under its real name: every task is one of these, i_2 holds the work.
package com.google.android.gms.tasks;

import c.e.b.c.n.d_2;
import c.e.b.c.n.e_2;
import c.e.b.c.n.i_2;

public class Task<T> extends i_2<T> {
    /** A task already finished with this result or exception. */
    public static <T> Task<T> done(T result, Exception e) {
        Task<T> t = new Task<>();
        t.finish(result, e);
        return t;
    }

    public Task<T> addOnCompleteListener(d_2<T> l) { a(l); return this; }

    public Task<T> addOnFailureListener(e_2 l) { a(l); return this; }
}
