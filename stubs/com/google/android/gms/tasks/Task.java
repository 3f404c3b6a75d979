// Stand-in for Play-services Task: completes with a result or an exception; listeners run on the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    protected boolean done;
    private T result;
    private Exception error;
    private final List<Runnable> waiting = new ArrayList<>();

    /** A task already finished with this result or exception. */
    public static <T> Task<T> done(T result, Exception e) {
        Task<T> t = new Task<>();
        t.finish(result, e);
        return t;
    }

    public static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    /** Completes the task; listeners added so far, and any added later, are posted to the main looper. */
    public void finish(T r, Exception e) {
        result = r;
        error = e;
        done = true;
        for (Runnable w : waiting) post(w);
        waiting.clear();
    }

    protected Task<T> on(Runnable r) {
        if (done) post(r); else waiting.add(r);
        return this;
    }

    public boolean isSuccessful() { return done && error == null; }

    public T getResult() { return result; }

    public Exception getException() { return error; }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> l) { return on(() -> l.onComplete(this)); }

    public Task<T> addOnFailureListener(OnFailureListener l) { return on(() -> { if (error != null) l.onFailure(error); }); }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> l) { return on(() -> { if (error == null) l.onSuccess(result); }); }

    public Task<T> addOnCanceledListener(OnCanceledListener l) { return this; } // these tasks are never canceled
}
