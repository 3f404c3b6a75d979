package app.chat;

import com.dravofen.freeaudio.videocalls.MessageActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;

public class ResultContinuation implements Continuation {
    public final StorageReference fileRef;

    @Override
    public Object then(Task task) throws Exception {
        // If the task failed, its exception is thrown and fileRef is not read.
        if (!task.isSuccessful())
            throw task.getException();

        return fileRef.getDownloadUrl();
    }

    public ResultContinuation(MessageActivity messageActivity, StorageReference ref) {
        this.fileRef = ref;
    }
}
