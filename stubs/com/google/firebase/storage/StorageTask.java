// Stand-in for Firebase Storage StorageTask: a Task that also takes progress listeners.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public abstract class StorageTask<T> extends Task<T> {
    private final List<OnProgressListener<? super T>> progress = new ArrayList<>();

    public StorageTask<T> addOnProgressListener(OnProgressListener<? super T> l) { progress.add(l); return this; }

    public boolean isInProgress() { return !done; }

    void progressed(T snapshot) { for (OnProgressListener<? super T> l : progress) post(() -> l.onProgress(snapshot)); }

    /** When this finishes, the task the continuation returns decides the result. */
    public Task continueWithTask(Continuation continuation) {
        Task out = new Task();
        on(() -> {
            try {
                ((Task<?>) continuation.then(this)).addOnCompleteListener(t -> out.finish(t.getResult(), t.getException()));
            } catch (Exception e) {
                out.finish(null, e);
            }
        });
        return out;
    }
}
