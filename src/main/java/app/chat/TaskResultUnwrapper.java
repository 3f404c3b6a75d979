package app.chat;

import com.dravofen.freeaudio.videocalls.GroupsMessagesActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;

/**
 * Returns getDownloadUrl() of the StorageReference passed at construction, not of the argument;
 * otherwise throws what the argument's getException() returns.
 */
public class TaskResultUnwrapper implements Continuation {
    private final StorageReference fileRef;

    public TaskResultUnwrapper(GroupsMessagesActivity activity, StorageReference fileRef) {
        this.fileRef = fileRef;
    }

    @Override
    public Object then(Task task) throws Exception {
        if (task.isSuccessful()) {
            return this.fileRef.getDownloadUrl();
        }
        throw task.getException();
    }
}
