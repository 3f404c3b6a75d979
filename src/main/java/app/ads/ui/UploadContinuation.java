package app.ads.ui;

import c.e.e.c0.j_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * On success returns snapshotSource's result; on failure rethrows the task's own exception.
 */
public class UploadContinuation implements Continuation {
    public final j_2 snapshotSource;

    public UploadContinuation(ProfileFragment2 fragment, j_2 snapshotSource) {
        this.snapshotSource = snapshotSource;
    }

    @Override
    public Object then(Task task) throws Exception {
        if (task.isSuccessful()) {
            return snapshotSource.b();
        } else {
            throw task.getException();
        }
    }
}
