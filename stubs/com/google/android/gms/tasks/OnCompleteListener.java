// Stand-in for Play-services OnCompleteListener under its real name: a d_2 with the real method name.
package com.google.android.gms.tasks;

import c.e.b.c.n.d_2;
import c.e.b.c.n.i_2;

public interface OnCompleteListener<T> extends d_2<T> {
    void onComplete(Task<T> task);

    default void a(i_2<T> task) { onComplete((Task<T>) task); }
}
