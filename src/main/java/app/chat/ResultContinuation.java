package app.chat;

import c.e.e.c0.j_2;

import com.dravofen.freeaudio.videocalls.MessageActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class ResultContinuation implements Continuation {
    public final j_2 userRef;

    @Override
    public Object then(Task task) throws Exception {
        // If task.e() is false, the exception from task.a() is thrown and userRef is not read.
        if (!task.isSuccessful())
            throw task.getException();

        return userRef.b();
    }

    public ResultContinuation(MessageActivity messageActivity, j_2 ref) {
        this.userRef = ref;
    }
}
