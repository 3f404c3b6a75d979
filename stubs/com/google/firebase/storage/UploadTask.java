// Stand-in for Firebase Storage UploadTask under its real name: every upload is one of these, i0/b0 hold the work.
package com.google.firebase.storage;

import c.e.e.c0.i0;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class UploadTask extends i0 {
    public boolean isInProgress() { return h(); }

    public Task continueWithTask(Continuation continuation) { return (Task) c(null, continuation); }
}
