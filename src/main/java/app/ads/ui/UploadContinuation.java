package app.ads.ui;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;

/**
 * On success returns the download URL task of fileRef; on failure rethrows the task's own exception.
 */
public class UploadContinuation implements Continuation {
    public final StorageReference fileRef;

    public UploadContinuation(ProfileFragment2 fragment, StorageReference fileRef) {
        this.fileRef = fileRef;
    }

    @Override
    public Object then(Task task) throws Exception {
        if (task.isSuccessful()) {
            return fileRef.getDownloadUrl();
        } else {
            throw task.getException();
        }
    }
}
