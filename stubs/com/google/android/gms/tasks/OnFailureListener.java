// Stand-in for Play-services OnFailureListener under its real name: an e_2 with the real method name.
package com.google.android.gms.tasks;

import c.e.b.c.n.e_2;

public interface OnFailureListener extends e_2 {
    void onFailure(Exception e);

    default void a(Exception e) { onFailure(e); }
}
