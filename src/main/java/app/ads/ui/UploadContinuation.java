package app.ads.ui;

import c.e.b.c.n.b_2;
import c.e.b.c.n.i_2;
import c.e.e.c0.j_2;

/**
 * On success returns snapshotSource's result; on failure rethrows the task's own exception.
 */
public class UploadContinuation implements b_2 {
    public final j_2 snapshotSource;

    public UploadContinuation(ProfileFragment2 fragment, j_2 snapshotSource) {
        this.snapshotSource = snapshotSource;
    }

    @Override
    public Object a(i_2 task) throws Exception {
        if (task.e()) {
            return snapshotSource.b();
        } else {
            throw task.a();
        }
    }
}
