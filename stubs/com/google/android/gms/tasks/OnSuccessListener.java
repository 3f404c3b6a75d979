// Stand-in for Play-services OnSuccessListener under its real name: an f_2 with the real method name.
package com.google.android.gms.tasks;

import c.e.b.c.n.f_2;

public interface OnSuccessListener<T> extends f_2<T> {
    void onSuccess(T result);

    default void a(T result) { onSuccess(result); }
}
